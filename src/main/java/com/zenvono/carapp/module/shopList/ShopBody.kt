/*
 * Paged request body filtered by city and address; toIsBodyString writes appid, city, address,
 * pageNum, pageSize, sign and timestamp in that order, all quoted, so page 1 is "pageNum":"1".
 */
package com.zenvono.carapp.module.shopList

class ShopBody {

    var appid: String? = null
    var city: String? = null
    var address: String? = null
    var pageNum: String? = null
    var pageSize: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"city\":\"" + city + "\"" +
                ",\"address\":\"" + address + "\"" +
                ",\"pageNum\":\"" + pageNum + "\"" +
                ",\"pageSize\":\"" + pageSize + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
