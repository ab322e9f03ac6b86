/*
 * Models a joint-approval payload read by Gson from snake_case JSON: the primary applicant,
 * related parties, new account details and three date or lifetime values kept as plain strings.
 * The primary applicant and each related party carry TfnDetails, which the isTfnSupplied extension
 * checks. A null TfnDetails counts as not supplied.
 */
package com.valrevan.service.api.cmajointapproval.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CmaJointApprovalDto(
    @SerializedName("primary_applicant") var primaryApplicant: PrimaryApplicant?,
    @SerializedName("related_parties") var relatedParties: List<RelatedParty>?,
    @SerializedName("new_account_details") var newAccountDetails: NewAccountDetails?,
    @SerializedName("created_date") var createdDate: String?,
    @SerializedName("expiry_date") var expiryDate: String?,
    @SerializedName("time_to_live") var timeToLive: String?
) : Serializable {
    /**
     * Two status values are lowercase and two are uppercase, so an exact string comparison must
     * keep each one's case.
     */
    companion object {
        const val RESPONSE_STATUS_PENDING = "pending"
        const val RESPONSE_STATUS_PENDING_PEGA = "pending_pega"
        const val RESPONSE_STATUS_ALREADY_APPROVED = "ALREADY_APPROVED"
        const val RESPONSE_STATUS_ALREADY_DENIED = "ALREADY_DENIED"
    }
}

// A TFN counts as supplied when a number, an exemption code or reuse of an existing TFN is given.
fun TfnDetails?.isTfnSupplied(): Boolean =
    this?.run { taxFileNumber != null || reuseExistingTfn == true || taxExemptionCode != null }
        ?: false
