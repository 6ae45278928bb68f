/*
 * Request body carrying date, outletId, type and sale_id besides the shared fields; toIsBodyString
 * keeps that order and quotes each value, so sale_id goes out under its underscored key exactly as
 * named.
 */
package com.zenvono.carapp.module.shopDetails

class ShopSubscribeBody {

    var appid: String? = null
    var date: String? = null
    var outletId: String? = null
    var type: String? = null
    var sale_id: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"date\":\"" + date + "\"" +
                ",\"outletId\":\"" + outletId + "\"" +
                ",\"type\":\"" + type + "\"" +
                ",\"sale_id\":\"" + sale_id + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
