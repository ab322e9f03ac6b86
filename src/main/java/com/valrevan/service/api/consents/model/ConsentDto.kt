/*
 * Holds a consent record that Gson fills from the JSON keys named in each @SerializedName, and
 * turns its status and date strings into display text. Start dates come from consentStartDate. End
 * dates come from getEndDate, which picks the revocation or end date by status. Both dates are
 * parsed with toDate and formatted as dd MMM yyyy, and a missing date becomes an empty string.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.cdr.model.toDate
import app.util3.formatDate
import app.address2.toTitleCase
import java.util.Date

data class ConsentDto(
    @SerializedName("consentId") val consentId: String?,
    @SerializedName("consentStatus") val consentStatus: ConsentStatus?,
    @SerializedName("consentStartDate") val consentStartDate: String?,
    @SerializedName("consentCreationDate") val consentCreationDate: String?,
    @SerializedName("consentEndDate") val consentEndDate: String?,
    @SerializedName("endDatePresentFlag") val endDatePresentFlag: Boolean = false,
    @SerializedName("consentRevocationDate") val consentRevocationDate: String?,
    @SerializedName("softwareProductId") val softwareProductId: String?,
    @SerializedName("softwareProductName") val softwareProductName: String?,
    @SerializedName("logoURI") val logoURI: String?,
    @SerializedName("consentType") val consentType: ConsentType?,
    @SerializedName("consentCreatorFlag") val consentCreatorFlag: Boolean = false,
    @SerializedName("grantorMac") val grantorMac: String?,
    @SerializedName("granteeKey") val granteeKey: String?,
    @SerializedName("granteeKeyType") val granteeKeyType: GranteeKeyType?,
    @SerializedName("grantorName") val grantorName: String?,
    @SerializedName("scopes") val scopes: List<ConsentScope>?,
    @SerializedName("resourceInfo") val resourceInfo: ConsentResourceInfo?,
    @SerializedName("facilityInfo") val facilityInfo: List<ConsentFacilityInfo>?,
) {

    /**
     * True only for REVOKED or EXPIRED, so a null status gives false.
     */
    fun isStatusRevokedOrExpired() =
        listOf(ConsentStatus.REVOKED, ConsentStatus.EXPIRED).contains(consentStatus)

    /**
     * A revoked consent reports its revocation date as its end, while every other status, null
     * included, uses consentEndDate.
     */
    private fun getEndDate(): Date? = when (consentStatus) {
        ConsentStatus.REVOKED ->
            consentRevocationDate?.toDate()
        else ->
            consentEndDate?.toDate()
    }

    fun getStartDateForDisplay(): String =
        consentStartDate?.toDate()?.formatDate("dd MMM yyyy").orEmpty()

    fun getEndDateForDisplay(): String =
        getEndDate()?.formatDate("dd MMM yyyy").orEmpty()

    private fun getStatusForDisplay(): String =
        consentStatus?.name?.toTitleCase().orEmpty()

    /**
     * A null status gives an empty string rather than a bare " - ". Otherwise either side can
     * still be blank when its date is missing.
     */
    fun getDataSharingPeriod(): String =
        if (consentStatus != null) {
            "${getStartDateForDisplay()} - ${getEndDateForDisplay()}"
        } else {
            ""
        }

    /**
     * Statuses other than ACTIVE, REVOKED and EXPIRED, and a null status, fall through to an empty
     * string.
     */
    fun getStatusDatePeriod(): String =
        when (consentStatus) {
            ConsentStatus.ACTIVE -> {
                // ESI consents show only their start, as "Since <start>". Other types show the
                // start and end joined by "to".
                if (consentType == ConsentType.ESI)
                    "Since ${getStartDateForDisplay()}"
                else
                    "${getStartDateForDisplay()} to ${getEndDateForDisplay()}"
            }
            // Both statuses take their end from getEndDate, so REVOKED shows the revocation date
            // and EXPIRED shows consentEndDate.
            ConsentStatus.REVOKED, ConsentStatus.EXPIRED ->
                "${getStatusForDisplay()} on ${getEndDateForDisplay()}"
            else ->
                ""
        }
}
