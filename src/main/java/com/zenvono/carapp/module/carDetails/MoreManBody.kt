/*
 * Request body scoped by outletId without paging; toIsBodyString emits appid, outletId, sign and
 * timestamp, each as a quoted JSON string.
 */
package com.zenvono.carapp.module.carDetails

class MoreManBody {

    var appid: String? = null
    var outletId: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"outletId\":\"" + outletId + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
