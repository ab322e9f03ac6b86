package com.valrevan.service.api.account.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A loan facility's summary as the server sends it, field for field what FacilitySummary keeps.
 * Absent keys stay null.
 */
@Parcelize
data class FacilitySummaryDto(
    @SerializedName("resource_id")
    val resourceId: String? = null,
    @SerializedName("change_state_id")
    val changeStateId: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("start_date")
    val startDate: String? = null,
    @SerializedName("term_details")
    val termDetails: TermDetailsDto? = null,
    @SerializedName("lender_of_record")
    val lenderOfRecord: String? = null,
    @SerializedName("package_id")
    val packageId: String? = null,
    @SerializedName("settlement_date")
    val settlementDate: String? = null,
    @SerializedName("settlement_notification_date")
    val settlementNotificationDate: String? = null,
    @SerializedName("documentation_type")
    val documentationType: String? = null
) : Parcelable
