/*
 * Carries appid, sign and timestamp and builds a JSON object from them by concatenation, quoting
 * each value, so null shows as "null".
 */
package com.zenvono.carapp.module.buy

class BuyAdvertisingBody {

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
