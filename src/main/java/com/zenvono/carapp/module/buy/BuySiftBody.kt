/*
 * Holds buy-list filter, paging and request fields as nullable strings and renders them as a
 * JSON-shaped body. Numeric filters such as price, age, distance and volume ranges are kept as
 * strings, so they are emitted quoted like every other field.
 */
package com.zenvono.carapp.module.buy

class BuySiftBody {

    var appid: String? = null
    var order: String? = null
    var priceMax: String? = null
    var priceMin: String? = null
    var brand: String? = null
    var series: String? = null
    var type: String? = null
    var ageMin: String? = null
    var ageMax: String? = null
    var hotTag: String? = null
    var distanceMin: String? = null
    var distanceMax: String? = null
    var volumeMin: String? = null
    var volumeMax: String? = null
    var emission: String? = null
    var color: String? = null
    var gearbox: String? = null
    var seatNum: String? = null
    var pageNum: String? = null
    var pageSize: String? = null
    var city: String? = null
    var sign: String? = null
    var timestamp: String? = null

    /**
     * Builds the body by plain concatenation in a fixed key order, from appid to timestamp, with
     * every value quoted. A null field becomes the text null inside quotes: if priceMax is null
     * and priceMin is "5", the output contains "priceMax":"null","priceMin":"5". Every key is
     * always present, whether or not it was set.
     */
    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"order\":\"" + order + "\"" +
                ",\"priceMax\":\"" + priceMax + "\"" +
                ",\"priceMin\":\"" + priceMin + "\"" +
                ",\"brand\":\"" + brand + "\"" +
                ",\"series\":\"" + series + "\"" +
                ",\"type\":\"" + type + "\"" +
                ",\"ageMin\":\"" + ageMin + "\"" +
                ",\"ageMax\":\"" + ageMax + "\"" +
                ",\"hotTag\":\"" + hotTag + "\"" +
                ",\"distanceMin\":\"" + distanceMin + "\"" +
                ",\"distanceMax\":\"" + distanceMax + "\"" +
                ",\"volumeMin\":\"" + volumeMin + "\"" +
                ",\"volumeMax\":\"" + volumeMax + "\"" +
                ",\"emission\":\"" + emission + "\"" +
                ",\"color\":\"" + color + "\"" +
                ",\"gearbox\":\"" + gearbox + "\"" +
                ",\"seatNum\":\"" + seatNum + "\"" +
                ",\"pageNum\":\"" + pageNum + "\"" +
                ",\"pageSize\":\"" + pageSize + "\"" +
                ",\"city\":\"" + city + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
