/*
 * Request body carrying a content text; toIsBodyString writes appid, content, sign and timestamp
 * as quoted JSON values in that order.
 */
package com.zenvono.carapp.module.feedback

class FeedbackBody {

    var appid: String? = null
    var content: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"content\":\"" + content + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
