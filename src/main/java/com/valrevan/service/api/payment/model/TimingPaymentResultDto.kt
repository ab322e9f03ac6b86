package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * When a payment would leave the account and when it would reach the payee, as the service writes
 * the dates.
 */
class TimingPaymentResultDto : Dto() {
    @JvmField
    @SerializedName("datePaymentLeavingAccount")
    var datePaymentLeavingAccount: String? = null

    @JvmField
    @SerializedName("datePaymentArrivingInPayeeAccount")
    var datePaymentArrivingInPayeeAccount: String? = null
}
