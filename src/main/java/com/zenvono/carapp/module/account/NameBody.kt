/*
 * toIsBodyString writes appid, name, sign and timestamp, in that order, as a JSON object of quoted
 * strings; a null value appears as "null" inside quotes.
 */
package com.zenvono.carapp.module.account

class NameBody {

    var appid: String? = null
    var name: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"name\":\"" + name + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
