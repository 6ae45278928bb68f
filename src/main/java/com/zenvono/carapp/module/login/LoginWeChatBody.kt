/*
 * Request body carrying a code but no mobile; toIsBodyString writes appid, code, sign and
 * timestamp, each as a quoted string.
 */
package com.zenvono.carapp.module.login

class LoginWeChatBody {

    var appid: String? = null
    var code: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"code\":\"" + code + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
