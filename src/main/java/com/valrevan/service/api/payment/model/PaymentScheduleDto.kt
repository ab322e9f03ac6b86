package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A payment's schedule. A null scheduleType is read as "immediate"; dates and frequency stay null
 * when absent.
 */
data class PaymentScheduleDto(
    @SerializedName("scheduleType")
    var scheduleType: String? = null,
    @SerializedName("firstPaymentDate")
    var firstPaymentDate: String? = null,
    @SerializedName("frequency")
    var frequency: String? = null,
    @SerializedName("lastPaymentDate")
    var lastPaymentDate: String? = null,
    @SerializedName("nextPaymentDate")
    var nextPaymentDate: String? = null,
    @SerializedName("requestedDate")
    var requestedDate: String? = null
) : Serializable
