/*
 * Enumerates upload categories; toString returns each constant's wire string, so PENDING_PAYMENT
 * gives pendingPayment and SALE_AFTER gives saleAfter.
 */
package com.zenvono.carapp.module

/**
 * @Description  文件上传枚举类型，有license、organization、tax
 */
enum class FileUploadType(private val value :String) {

    LICENSE("license"),
    ORGANIZATION("organization"),
    TAX("tax"),
    MEDICAL("medical"),
    FINANCE("finance"),
    PENDING_PAYMENT("pendingPayment"),
    SALE_AFTER("saleAfter");



    override fun toString(): String {
        return value
    }
}
