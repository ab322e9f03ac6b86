/*
 * Fixed set of task states that Gson matches by the exact JSON string named in each
 * SerializedName.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName

/**
 * Because each constant's wire name is pinned by its annotation, renaming a Kotlin constant does
 * not change the JSON it matches. A JSON value not listed here matches no constant, and Gson's
 * default enum adapter then gives null, so fields of this type can be null.
 */
enum class KnownTaskStatus {
    @SerializedName("CREATED") CREATED,
    @SerializedName("VALIDATION_SUCCESS") VALIDATION_SUCCESS,
    @SerializedName("VALIDATION_WARNING") VALIDATION_WARNING,
    @SerializedName("ACCEPTED") ACCEPTED,
    @SerializedName("AUTHORISED_PENDING_POSTING") AUTHORISED_PENDING_POSTING,
    @SerializedName("CLIENT_APPROVED") CLIENT_APPROVED,
    @SerializedName("DECLINED") DECLINED,
    @SerializedName("CANCELLED") CANCELLED,
    @SerializedName("EXPIRED") EXPIRED,
    @SerializedName("PARTIALLY_APPROVED") PARTIALLY_APPROVED,
    @SerializedName("OBSOLETE") OBSOLETE,
    @SerializedName("ERROR") ERROR,
    @SerializedName("SUBMITTED") SUBMITTED,
    @SerializedName("PENDING_PROCESSING") PENDING_PROCESSING,
    @SerializedName("PENDING_EXECUTION") PENDING_EXECUTION,
    @SerializedName("AUTHORISED") AUTHORISED,
    @SerializedName("APPROVED") APPROVED,
    @SerializedName("AUTHORISED_FUTURE_DATED") AUTHORISED_FUTURE_DATED,
    @SerializedName("PENDING_BALANCE_CHECK") PENDING_BALANCE_CHECK,
    @SerializedName("PENDING_MBL_AUTHORISATION") PENDING_MBL_AUTHORISATION,
    @SerializedName("PARTIALLY_AUTHORISED") PARTIALLY_AUTHORISED,
}
