/*
 * Search request body; SearchActivity signs appid, keyword, city and timestamp, then sets the
 * result as sign, and toIsBodyString writes all five quoted.
 */
package com.zenvono.carapp.module.search

class SearchBody {

    var appid: String? = null
    var keyword: String? = null
    var city: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"keyword\":\"" + keyword + "\"" +
                ",\"city\":\"" + city + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
