/*
 * toIsBodyString concatenates appid, seriesId, sign and timestamp, in that order, into a JSON
 * object with every value quoted; a null field prints as the text null.
 */
package com.zenvono.carapp.module.brand

class ModelBody {

    var appid: String? = null
    var seriesId: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"seriesId\":\"" + seriesId + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
