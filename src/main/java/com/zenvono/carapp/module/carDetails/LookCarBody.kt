/*
 * Adds id and date to the shared appid, sign and timestamp; toIsBodyString writes all five as
 * quoted strings, so date travels exactly as it was set.
 */
package com.zenvono.carapp.module.carDetails

class LookCarBody {

    var appid: String? = null
    var id: String? = null
    var date: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"id\":\"" + id + "\"" +
                ",\"date\":\"" + date + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
