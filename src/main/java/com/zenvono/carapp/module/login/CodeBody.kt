/*
 * Request body carrying a mobile number; toIsBodyString writes appid, mobile, sign and timestamp
 * as quoted strings, the number included.
 */
package com.zenvono.carapp.module.login

class CodeBody {

    var appid: String? = null
    var mobile: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"mobile\":\"" + mobile + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
