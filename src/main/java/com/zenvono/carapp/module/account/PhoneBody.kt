/*
 * Holds appid, phone, code, sign and timestamp and concatenates them into one JSON object whose
 * values are all quoted strings, in that field order; null fields print as the text null.
 */
package com.zenvono.carapp.module.account

class PhoneBody {

    var appid: String? = null
    var phone: String? = null
    var code: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"phone\":\"" + phone + "\"" +
                ",\"code\":\"" + code + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
