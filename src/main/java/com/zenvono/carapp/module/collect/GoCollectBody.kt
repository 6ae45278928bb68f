/*
 * Carries the id of one item plus appid, sign and timestamp; toIsBodyString sends the id as a
 * quoted string, never a number.
 */
package com.zenvono.carapp.module.collect

class GoCollectBody {

    var appid: String? = null
    var id: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"id\":\"" + id + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
