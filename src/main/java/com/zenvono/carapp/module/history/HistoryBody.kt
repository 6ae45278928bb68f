/*
 * Request body of the three shared fields, appid, sign and timestamp, serialised as quoted JSON by
 * toIsBodyString.
 */
package com.zenvono.carapp.module.history

class HistoryBody {

    var appid: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
