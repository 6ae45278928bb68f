/*
 * Request body scoped by city; toIsBodyString writes appid, city, sign and timestamp, each as a
 * quoted JSON string.
 */
package com.zenvono.carapp.module.home

class HomeBody {

    var appid: String? = null
    var city: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"city\":\"" + city + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
