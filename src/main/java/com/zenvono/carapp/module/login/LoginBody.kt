/*
 * Request body pairing a mobile number with a code; toIsBodyString writes appid, mobile, code,
 * sign and timestamp in that order, all quoted.
 */
package com.zenvono.carapp.module.login

class LoginBody {

    var appid: String? = null
    var mobile: String? = null
    var code: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"mobile\":\"" + mobile + "\"" +
                ",\"code\":\"" + code + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
