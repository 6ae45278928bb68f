/*
 * Paged request body for one id within a city; toIsBodyString writes appid, id, city, pageNum,
 * pageSize, sign and timestamp in that order, each quoted, so page 1 is "pageNum":"1".
 */
package com.zenvono.carapp.module.home

class RecommendSiftBody {

    var appid: String? = null
    var id: String? = null
    var city: String? = null
    var pageNum: String? = null
    var pageSize: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"id\":\"" + id + "\"" +
                ",\"city\":\"" + city + "\"" +
                ",\"pageNum\":\"" + pageNum + "\"" +
                ",\"pageSize\":\"" + pageSize + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
