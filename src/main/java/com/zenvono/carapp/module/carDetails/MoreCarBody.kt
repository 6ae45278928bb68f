/*
 * Paged request body scoped by outletId; toIsBodyString writes appid, outletId, pageNum, pageSize,
 * sign and timestamp in that order.
 */
package com.zenvono.carapp.module.carDetails

class MoreCarBody {

    var appid: String? = null
    var outletId: String? = null
    var pageNum: String? = null
    var pageSize: String? = null
    var sign: String? = null
    var timestamp: String? = null

    /**
     * A null field is written as the quoted text null, so set every field first.
     */
    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"outletId\":\"" + outletId + "\"" +
                ",\"pageNum\":\"" + pageNum + "\"" +
                ",\"pageSize\":\"" + pageSize + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
