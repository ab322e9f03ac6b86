/*
 * Wraps one required facility summary, which Gson reads from the "facility_summary" key, and is
 * Parcelable through generated code.
 */
package com.valrevan.service.api.account.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class FacilitySummaryDataDto(
    @SerializedName("facility_summary")
    val facilitySummary: FacilitySummaryDto

) : Parcelable
