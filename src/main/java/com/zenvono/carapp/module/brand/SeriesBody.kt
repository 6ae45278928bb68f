/*
 * toIsBodyString concatenates appid, brandId, sign and timestamp, in that order, into a JSON
 * object with every value quoted; a null field prints as the text null.
 */
package com.zenvono.carapp.module.brand

class SeriesBody {

    var appid: String? = null
    var brandId: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"brandId\":\"" + brandId + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
