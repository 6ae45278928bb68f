/*
 * Request body carrying a licensePlate value; toIsBodyString puts it after appid and before sign,
 * quoted like every other field.
 */
package com.zenvono.carapp.module.license

class LicenseTwoBody {

    var appid: String? = null
    var licensePlate: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"licensePlate\":\"" + licensePlate + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
