/*
 * Request body for a car described by city, brandId, seriesId, modelId, date, mileage and
 * licencePlate, plus a contact mobile; it matches EvaluationSystemBody with mobile added.
 */
package com.zenvono.carapp.module.evaluation

class EvaluationOfflineBody {

    var appid: String? = null
    var city: String? = null
    var brandId: String? = null
    var seriesId: String? = null
    var modelId: String? = null
    var date: String? = null
    var mileage: String? = null
    var licencePlate: String? = null
    var mobile: String? = null
    var sign: String? = null
    var timestamp: String? = null

    /**
     * Writes all eleven fields in declared order as quoted strings, so mileage 35000 goes as
     * "mileage":"35000" and a null one as the text null.
     */
    fun toIsBodyString(): String {
        return "{\"appid\":\"" + appid + "\"" +
                ",\"city\":\"" + city + "\"" +
                ",\"brandId\":\"" + brandId + "\"" +
                ",\"seriesId\":\"" + seriesId + "\"" +
                ",\"modelId\":\"" + modelId + "\"" +
                ",\"date\":\"" + date + "\"" +
                ",\"mileage\":\"" + mileage + "\"" +
                ",\"licencePlate\":\"" + licencePlate + "\"" +
                ",\"mobile\":\"" + mobile + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"timestamp\":\"" + timestamp + "\"" +
                "}"
    }

}
