/*
 * Holds one mandate record decoded by Gson, which maps each snake_case JSON key named in
 * @SerializedName onto a Kotlin property. Every property is nullable, so the type itself does not
 * require any key to be present, and callers must null-check before use. Nested objects decode
 * into their own DTOs, and pendingActions decodes into a list. The companion object adds String
 * constants with known values for the text-coded data, leaving the decoded fields as plain
 * Strings.
 */
package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * PayTo Mandate Client Response DTO
 *
 * The body of the response from the payto mandate API endpoints
 */
data class PaymentMandateDto(
        @SerializedName("mandate_id") val id: String?,
        @SerializedName("mandate_status") val status: String?,
        @SerializedName("mandate_type") val type: String?,
        @SerializedName("mandate_purpose_code") val purposeCode: String?,
        @SerializedName("account_identification") val accountIdentification: String?,
        @SerializedName("account_identification_issuer") val accountIdentificationIssuer: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("short_description") val shortDescription: String?,
        @SerializedName("pending_action_expiry") val pendingActionExpiry: String?,
        @SerializedName("validity_start_date") val validityStartDate: String?,
        @SerializedName("validity_end_date") val validityEndDate: String?,
        @SerializedName("transfer_arrangement") val transferArrangement: String?,
        @SerializedName("automatic_extension_indicator") val automaticExtensionIndicator: Boolean?,
        @SerializedName("debtor_information") val debtorInfo: DebtorInfoDto?,
        @SerializedName("creditor_information") val creditorInfo: CreditorInformationDto?,
        @SerializedName("payment_initiator_information") val paymentInitiatorInfo: PaymentInitiatorInfoDto?,
        @SerializedName("payment_information") val paymentInfo: PaymentInfoDto?,
        @SerializedName("next_payment_date") val nextPaymentDate: String?,
        @SerializedName("alert_id") val alertId: String?,
        @SerializedName("activity_id") val activityId: String?,
        @SerializedName("auth_required") val authRequired: Boolean?,
        @SerializedName("auth_expired") val authExpired: Boolean?,
        @SerializedName("next_status") val nextStatus: String?,
        @SerializedName("next_status_initiated_by") val nextStatusInitiatedBy: String?,
        @SerializedName("last_client_action") val lastClientAction: String?,
        @SerializedName("opp_initiated_by") val oppInitiatedBy: String?,
        @SerializedName("opp_source") val oppSource: String?,
        @SerializedName("opp_initiated_name") val oppInitiatedName: String?,
        @SerializedName("actioned_by_mac") val actionedByMac: String?,
        @SerializedName("debtor_account_status") val debtorAccountStatus: String?,
        @SerializedName("transition_error") val transitionError: TransitionErrorDto?,
        @SerializedName("reason_error") val reasonError: ReasonErrorDto?,
        @SerializedName("last_updated") val lastUpdated: String?,
        @SerializedName("pending_actions") val pendingActions: List<PendingActionDto>?
) {
    // These are compile-time String constants, not an enum, so a value outside this set still
    // decodes and lands in the field unchanged. Any check against them is an exact, case-sensitive
    // String comparison. For example, a status of "active" would not equal STATUS_ACTIVE.
    companion object {
        /**
         * These are initiator values in upper case. Because the related fields are nullable
         * Strings, calling equals on the constant, as in INITIATED_BY_CLIENT == value, avoids
         * dereferencing a null field.
         */
        const val INITIATED_BY_CLIENT = "CLIENT"
        const val INITIATED_BY_VALREVAN = "VALREVAN"
        const val INITIATED_BY_DEBTOR = "DEBTOR"
        const val INITIATED_BY_INITIATOR = "INITIATOR"

        /**
         * These are mandate status values. A status not listed here is kept as is, so branching on
         * status needs a fallback case.
         */
        const val STATUS_CREATED = "CREATED"
        const val STATUS_ACTIVE = "ACTIVE"
        const val STATUS_SUSPENDED = "SUSPENDED"
        const val STATUS_CANCELLED = "CANCELLED"

        /**
         * These are payment frequency values. They are not referenced by any property of this
         * class, which only groups them here.
         */
        const val FREQUENCY_INTRADAY = "INTRADAY"
        const val FREQUENCY_DAILY = "DAILY"
        const val FREQUENCY_WEEKLY = "WEEKLY"
        const val FREQUENCY_FORTNIGHTLY = "FORTNIGHTLY"
        const val FREQUENCY_MONTHLY = "MONTHLY"
        const val FREQUENCY_QUARTERLY = "QUARTERLY"
        const val FREQUENCY_HALF_YEARLY = "HALF_YEARLY"
        const val FREQUENCY_YEARLY = "YEARLY"
        const val FREQUENCY_ADHOC = "ADHOC"

        /**
         * These are amount type values. Compare by constant rather than by the text in the
         * constant's name, because the stored value can differ from that name.
         */
        const val AMOUNT_TYPE_FIXED = "FIXED"
        const val AMOUNT_TYPE_BALLOON = "BALLOON"
        const val AMOUNT_TYPE_VARIABLE = "VARIABLE"
        const val AMOUNT_TYPE_USAGE_BASED = "BASED"

        /**
         * These are client action values, spelled as verbs in upper case.
         */
        const val CLIENT_ACTION_AUTHORISE = "AUTHORISE"
        const val CLIENT_ACTION_DECLINE = "DECLINE"
        const val CLIENT_ACTION_AMEND = "AMEND"

        /**
         * These are source values. The second value, "ENMBANKING", is written differently from its
         * constant's name, so match against the constant itself.
         */
        const val OPP_SOURCE_SALESFORCE = "SALESFORCE"
        const val OPP_SOURCE_E_AND_M_BANKING = "ENMBANKING"

        /**
         * Unlike the other groups, these two values are lower case. A comparison with an
         * upper-case "OPEN" would fail.
         */
        const val DEBTOR_ACCOUNT_STATUS_OPEN = "open"
        const val DEBTOR_ACCOUNT_STATUS_BLOCKED = "blocked"

        /**
         * These are account type values, each given as a short upper-case code.
         */
        const val ACCOUNT_TYPE_BBAN = "BBAN"
        const val ACCOUNT_TYPE_ALIA = "ALIA"

        /**
         * These are four-letter upper-case purpose codes. Any code outside this list is still kept
         * in the String field.
         */
        const val PURPOSE_GOVT = "GOVT"
        const val PURPOSE_MORT = "MORT"
        const val PURPOSE_LOAN = "LOAN"
        const val PURPOSE_SALA = "SALA"
        const val PURPOSE_RETL = "RETL"
        const val PURPOSE_DEPD = "DEPD"
        const val PURPOSE_PENS = "PENS"
        const val PURPOSE_PERS = "PERS"
        const val PURPOSE_UTIL = "UTIL"
        const val PURPOSE_TAXS = "TAXS"
        const val PURPOSE_GAMP = "GAMP"
        const val PURPOSE_OTHR = "OTHR"
    }
}
