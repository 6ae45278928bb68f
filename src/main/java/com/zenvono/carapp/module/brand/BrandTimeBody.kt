/*
 * toIsBodyString concatenates appid, modelId, sign and timestamp, in that order, into a JSON
 * object whose values are all quoted strings; a null field prints as null.
 */
package com.zenvono.carapp.module.brand

class BrandTimeBody {

    var appid: String? = null
    var modelId: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"modelId\":\"" + modelId + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
