package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A payment's schedule as the API sends it: the schedule type and its dates as raw strings.
 */
data class ScheduleDto(
    @JvmField
    @SerializedName("scheduleType")
    var scheduleType: String? = null,
    @JvmField
    @SerializedName("lastPaymentDate")
    var lastPaymentDate: String? = null,
    @JvmField
    @SerializedName("nextPaymentDate")
    var nextPaymentDate: String? = null,
    @JvmField
    @SerializedName("firstPaymentDate")
    var firstPaymentDate: String? = null,
    @JvmField
    @SerializedName("frequency")
    var frequency: String? = null,
    @JvmField
    @SerializedName("requestedDate")
    var requestedDate: String? = null,
    @JvmField
    @SerializedName("frequencyMultiplier")
    var frequencyMultiplier: Int? = null
) : Serializable
