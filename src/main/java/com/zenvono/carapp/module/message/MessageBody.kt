/*
 * Paged request body; toIsBodyString writes appid, pageNum, pageSize, sign and timestamp, sending
 * page numbers as text, for example "pageSize":"20".
 */
package com.zenvono.carapp.module.message

class MessageBody {

    var appid: String? = null
    var pageNum: String? = null
    var pageSize: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"pageNum\":\"" + pageNum + "\"" +
                ",\"pageSize\":\"" + pageSize + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
