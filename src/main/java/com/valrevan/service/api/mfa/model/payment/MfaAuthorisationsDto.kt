/*
 * Holds a payment's intent authorisations and overall status as read from JSON. getLastApprover
 * picks, among authorised or approved entries, the one with the latest parsed update time, and
 * statusDisplayString maps two pending statuses to display text.
 */
package com.valrevan.service.api.mfa.model.payment

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.payment.model.BbPaymentKnownStatus

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

class MfaAuthorisationsDto(
    @SerializedName("intent_authorisations")
    var intentAuthorisations: List<IntentAuthorisationDto>?,
    @SerializedName("status")
    var status: String?
) : Serializable {

    fun getLastApprover(): Pair<String, String?>? {
        val intentAuthorisations = intentAuthorisations ?: return null

        val authorisations = intentAuthorisations.filter {
            listOf(
                BbPaymentKnownStatus.RESPONSE_STATUS_AUTHORISED.status,
                BbPaymentKnownStatus.RESPONSE_STATUS_APPROVED.status
            ).contains(it.status)
        }

        return authorisations
            .maxByOrNull {
                // A SimpleDateFormat is built for each entry; a null, empty or unparsable time is
                // caught and counts as 0, so that entry ranks as oldest.
                try {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.ENGLISH)
                        .parse(it.updatedTime ?: "")?.time ?: 0L
                } catch (e: Exception) {
                    0L
                }
            }?.let {
                // If the latest entry has no authoriser name, the result is null even when earlier
                // entries have one.
                val approver = it.authoriserName ?: return@let null
                approver to it.updatedTime
            }
    }

    val statusDisplayString: String?
        get() = when (status) {
            BbPaymentKnownStatus.RESPONSE_STATUS_PENDING_AUTHORISATION.status -> "Pending approval"
            BbPaymentKnownStatus.RESPONSE_STATUS_PARTIALLY_AUTHORISED.status -> "Partially approved"
            else -> null
        }

}
