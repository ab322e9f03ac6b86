package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When a payment runs. scheduleType is "immediate", "deferred" (once, on nextPaymentDate) or
 * "recurring" (every frequency from firstPaymentDate, up to lastPaymentDate when one is set); a
 * null type is read as immediate. Dates are kept as the service writes them.
 */
class PaymentScheduleDto : Serializable {
    @SerializedName("scheduleType")
    var scheduleType: String? = null

    @SerializedName("firstPaymentDate")
    var firstPaymentDate: String? = null

    @SerializedName("nextPaymentDate")
    var nextPaymentDate: String? = null

    @SerializedName("lastPaymentDate")
    var lastPaymentDate: String? = null

    @SerializedName("requestedDate")
    var requestedDate: String? = null

    @SerializedName("frequency")
    var frequency: String? = null
}
