/*
 * Adds an id and a price to the shared fields; price is text, so toIsBodyString sends 1200 as
 * "price":"1200", never as a bare number.
 */
package com.zenvono.carapp.module.cut

class CutInputBody {

    var appid: String? = null
    var id: String? = null
    var price: String? = null
    var sign: String? = null
    var timestamp: String? = null

    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"id\":\"" + id + "\"" +
                ",\"price\":\"" + price + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
