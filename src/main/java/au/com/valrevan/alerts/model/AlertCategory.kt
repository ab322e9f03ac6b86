/*
 * Maps alert category strings from notification payloads to enum constants and groups related
 * constants into named sets. Each constant carries its string. The companion builds a lookup map
 * from those strings once, and fromString resolves input through it. It returns null for null
 * input and UNKNOWN, with a debug log, for any string not in the map. fromStringList applies the
 * same lookup to a list and merges the results into a set. The named sets let callers test a whole
 * family of categories with a single contains call.
 */
package au.com.valrevan.alerts.model

import logging.Logger

/**
 * Lookups go only by stringValue, so a constant's name and its string need not agree; for example,
 * the OPEN_BOS_* constants use strings that start with open_bsa. Editing a string changes which
 * incoming value matches, while renaming a constant does not. Every string must stay unique,
 * because the lookup map keeps only one constant per string.
 */
enum class AlertCategory(val stringValue: String) {
    ACCOUNT_CREATED_SUCCESS("account_created_success"),
    OPEN_TXN_APPROVED("open_txn_approved"),
    OPEN_OFFSET_APPROVED("open_offset_approved"),
    OPEN_BOS_APPROVED("open_bsa_approved"),
    OPEN_SAVINGS_APPROVED("open_savings_approved"),
    OPEN_TD_APPROVED("open_td_approved"),
    OPEN_TXN_EXPIRED("open_txn_expired"),
    OPEN_OFFSET_EXPIRED("open_offset_expired"),
    OPEN_BOS_EXPIRED("open_bsa_expired"),
    OPEN_SAVINGS_EXPIRED("open_savings_expired"),
    OPEN_TD_EXPIRED("open_td_expired"),
    OPEN_OFFSET_FAILED_ELIGIBILITY("open_offset_failed_eligibility"),
    HOME_LOAN_DIRECT_DEBIT_REPAYMENT_CREATED("home_loan_direct_debit_repayment_success"),
    HOME_LOAN_DIRECT_DEBIT_FEES_CREATED("home_loan_direct_debit_fees_success"),
    HOME_LOAN_DIRECT_DEBIT_REPAYMENT_UPDATED("home_loan_direct_debit_update_repayment_success"),
    HOME_LOAN_DIRECT_DEBIT_FEES_UPDATED("home_loan_direct_debit_update_fees_success"),
    ACTIONABLE_OPEN_OFFSET_ACCOUNT_INVITATION("actionable_open_offset_approver"),
    ACTIONABLE_OPEN_TRANSACTION_ACCOUNT_INVITATION("actionable_open_txn_approver"),
    ACTIONABLE_OPEN_BOS_ACCOUNT_INVITATION("actionable_open_bsa_approver"),
    ACTIONABLE_OPEN_TD_ACCOUNT_INVITATION("actionable_open_td_approver"),
    ACTIONABLE_OPEN_SAVINGS_ACCOUNT_INVITATION("actionable_open_savings_approver"),
    ACTIONABLE_OPEN_SECURITY_SETTINGS("actionable_open_security_settings"),
    ACTIONABLE_MANDATE_CREATION_COMPLETED("actionable_mandate_creation_completed"),
    ACTIONABLE_MANDATE_CREATION_PROPOSED("actionable_mandate_creation_proposed"),
    ACTIONABLE_MANDATE_CREATE_EXPIRED("actionable_mandate_create_expired"),
    ACTIONABLE_MANDATE_CREATION_RECALLED("actionable_mandate_creation_recalled"),
    ACTIONABLE_MANDATE_AMENDMENT_PROPOSED("actionable_mandate_amendment_proposed"),
    ACTIONABLE_MANDATE_AMEND_EXPIRED("actionable_mandate_amend_expired"),
    ACTIONABLE_MANDATE_AMENDMENT_RECALLED("actionable_mandate_amendment_recalled"),
    ACTIONABLE_MANDATE_STATUSCHANGE_BY_CREDITOR_SUSPEND_COMPLETED("actionable_mandate_statuschange_by_creditor_suspend_completed"),
    ACTIONABLE_MANDATE_STATUSCHANGE_BY_CREDITOR_RESUME_COMPLETED("actionable_mandate_statuschange_by_creditor_resume_completed"),
    ACTIONABLE_MANDATE_STATUSCHANGE_BY_CREDITOR_CANCEL_COMPLETED("actionable_mandate_statuschange_by_creditor_cancel_completed"),
    ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_SUSPEND_COMPLETED("actionable_mandate_statuschange_by_debtor_suspend_completed"),
    ACTIONABLE_MANDATE_STATUSCHANGE_BY_VALREVAN_SUSPEND_COMPLETED("actionable_mandate_statuschange_by_valrevan_suspend_completed"),
    /**
     * The string here is worded differently from the constant name. fromString matches only this
     * exact text, character for character and case-sensitively.
     */
    ACTIONABLE_MANDATE_STATUSCHANGE_BY_VALREVAN_SUSPEND_COMPLETED_WHEN_MISSING("actionable_mandate_statuschange_by_macq_susp_comp_when_missing"),
    ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_SUSPEND_REJECTED("actionable_mandate_statuschange_by_debtor_suspend_rejected"),
    ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_RESUME_COMPLETED("actionable_mandate_statuschange_by_debtor_resume_completed"),
    ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_RESUME_REJECTED("actionable_mandate_statuschange_by_debtor_resume_rejected"),
    ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_CANCELLATION_COMPLETED("actionable_mandate_statuschange_by_debtor_cancellation_completed"),
    ACTIONABLE_MANDATE_STATUSCHANGE_BY_VALREVAN_CANCELLATION_COMPLETED("actionable_mandate_statuschange_by_valrevan_cancellation_completed"),
    ACTIONABLE_MANDATE_STATUSCHANGE_BY_VALREVAN_CANCELLATION_COMPLETED_WHEN_MISSING("actionable_mandate_statuschange_by_macq_cancel_comp_when_missing"),
    ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_CANCELLATION_REJECTED("actionable_mandate_statuschange_by_debtor_cancellation_rejected"),
    ACTIONABLE_MANDATE_RESOLUTION_CREATE_CONFIRM_COMPLETED("actionable_mandate_resolution_create_confirm_completed"),
    ACTIONABLE_MANDATE_RESOLUTION_CREATE_CONFIRM_REJECTED("actionable_mandate_resolution_create_confirm_rejected"),
    ACTIONABLE_MANDATE_RESOLUTION_CREATE_DECLINE_COMPLETED("actionable_mandate_resolution_create_decline_completed"),
    ACTIONABLE_MANDATE_RESOLUTION_CREATE_DECLINE_REJECTED("actionable_mandate_resolution_create_decline_rejected"),
    ACTIONABLE_MANDATE_RESOLUTION_VALREVAN_DECLINE("actionable_mandate_resolution_valrevan_decline"),
    ACTIONABLE_MANDATE_RESOLUTION_VALREVAN_DECLINE_UNCHANGED("actionable_mandate_resolution_valrevan_decline_unchanged"),
    ACTIONABLE_MANDATE_RESOLUTION_AMEND_CONFIRM_COMPLETED("actionable_mandate_resolution_amend_confirm_completed"),
    ACTIONABLE_MANDATE_RESOLUTION_AMEND_CONFIRM_REJECTED("actionable_mandate_resolution_amend_confirm_rejected"),
    ACTIONABLE_MANDATE_RESOLUTION_AMEND_DECLINE_COMPLETED("actionable_mandate_resolution_amend_decline_completed"),
    ACTIONABLE_MANDATE_RESOLUTION_AMEND_DECLINE_REJECTED("actionable_mandate_resolution_amend_decline_rejected"),
    ACTIONABLE_MANDATE_DEBTOR_AMENDMENT_RESPONSE_SUCCESSFUL("actionable_mandate_debtor_amendment_response_successful"),
    ACTIONABLE_MANDATE_DEBTOR_AMENDMENT_RESPONSE_REJECTED("actionable_mandate_debtor_amendment_response_rejected"),
    ACTIONABLE_MANDATE_OVER_LIMIT_RESOLUTION_VALREVAN_DECLINE("actionable_mandate_over_limit_resolution_valrevan_decline"),
    ACTIONABLE_MANDATE_OVER_LIMIT_DEBTOR_AMENDMENT_DECLINE("actionable_mandate_over_limit_debtor_amendment_decline"),
    ACTIONABLE_MANDATE_OVER_LIMIT_STATUSCHANGE_VALREVAN_DECLINE("actionable_mandate_over_limit_statuschange_valrevan_decline"),
    MANDATE_EXPIRING("mandate_expiring_alert"),
    ACTIONABLE_VARIABLE_RATE_REVIEW("actionable_variable_rate_view"),
    ACTIONABLE_UPDATE_ADDRESS_CARD_REISSUE("actionable_update_address_for_card_re_issue"),
    ACTIONABLE_CARD_DISPATCHED("actionable_manage_card_for_card_dispatched"),
    ACTIONABLE_CARD_REPLACEMENT_DISPATCHED("card_damaged_replacement_dispatched"),
    ACTIONABLE_NATURAL_RE_ISSUE_DISPATCHED_DEBIT("card_debit_natural_re_issue_dispatched"),
    ACTIONABLE_NATURAL_RE_ISSUE_DISPATCHED_CREDIT("actionable_manage_card_for_credit_card_re_issue"),
    ACTIONABLE_ESI_DATA_SHARING("actionable_alert_connectivity_download_authenticator"),
    ACTIONABLE_DATA_SHARING_SUCCESS("actionable_data_sharing_success"),
    ACTIONABLE_DATA_SHARING_REVOKED("actionable_data_sharing_revoked"),
    ACTIONABLE_DATA_SHARING_DISABLED("actionable_data_sharing_disabled"),
    ACTIONABLE_DATA_SHARING_DENY_EXPIRE("actionable_data_sharing_outcome_deny_expire"),
    ALERT_SUCCESS("alert_success"),
    ACCOUNT_UPDATE_SUCCESS("account_update_success"),
    OPEN_TXN_DECLINED("open_txn_declined"),
    OPEN_TXN_CANCELLED("open_txn_cancelled"),
    OPEN_OFFSET_DECLINED("open_offset_declined"),
    OPEN_OFFSET_CANCELLED("open_offset_cancelled"),
    OPEN_BOS_DECLINED("open_bsa_declined"),
    OPEN_BOS_CANCELLED("open_bsa_cancelled"),
    OPEN_SAVINGS_DECLINED("open_savings_declined"),
    OPEN_SAVINGS_CANCELLED("open_savings_cancelled"),
    OPEN_TD_DECLINED("open_td_declined"),
    OPEN_TD_CANCELLED("open_td_cancelled"),
    HOME_LOAN_DIRECT_DEBIT_REPAYMENT_CANCELLED("home_loan_direct_debit_cancel_repayments_success"),
    UPDATE_TFN_CREATED_SUCCESS("update_tfn_case_created_success"),
    UPDATE_TFN_COMPLETED_SUCCESS("update_tfn_case_completed_success"),
    UPDATE_TFN_CANCELLED("update_tfn_case_cancelled"),
    HOMELOAN_PAYMENT_NON_DD("homeloan_payment_nondd"),
    HOMELOAN_PAYMENT_DD("homeloan_payment_dd"),
    CREDIT_CARD_PAYMENT_DD("credit_card_payment_dd"),
    CREDIT_CARD_PAYMENT_NONDD("credit_card_payment_nondd"),
    ACCOUNT_CLOSED_SUCCESS("account_closed_success"),
    CARD_ISSUED("card_issued"),
    CARD_DENIED("card_denied"),
    MANDATE_PAYMENT_SUCCESS("mandate_payment_success"),
    MANDATE_PAYMENT_FAILED_INVALID_ACCOUNT("payment_failed_invalid_account"),
    MANDATE_PAYMENT_FAILED_INVALID_STATUS("payment_failed_invalid_status"),
    MANDATE_PAYMENT_FAILED_INSUFFICIENT_FUNDS("payment_failed_insufficient_funds"),
    MANDATE_PAYMENT_FAILED_MISSING_DATA("payment_failed_missing_data"),
    MANDATE_PAYMENT_FAILED("mandate_payment_failed"),
    MANDATE_PAYMENT_FAILED_OVER_DAILY_LIMIT("mandate_payment_failed_over_daily_limit"),
    TORRIMEX_OPTED_IN("torrimex_opted_in"),
    TORRIMEX_OPTED_OUT("torrimex_opted_out"),
    TORRIMEX_THREATS_RESOLVED("torrimex_threats_resolved"),
    ACTIONABLE_PROVIDE_EMPLOYMENT_DETAILS("actionable_provide_employment_details"),
    RTPFC_RELEASED("rtpfc_released"),
    RTPFC_CANCELLED("rtpfc_cancelled"),
    BIOMETRIC_REGISTER_ALERT("biometrics_register_success"),
    BIOMETRIC_DEREGISTER_ALERT("biometrics_deregister_success"),
    COP("alert_cop"),
    /**
     * These strings use hyphens, not underscores like most others; because matching is exact, an
     * underscore variant falls through to UNKNOWN.
     */
    FA_REQUEST_RECEIVED("fa-request-received"),
    FA_APPROVED_DD_APPLIED("fa-approved-dd-applied"),
    FA_APPROVED_DD_NOT_APPLIED("fa-approved-dd-not-applied"),
    FA_FINANCIAL_ASSISTANCE_EXCEPTION("financial-assistance-exception"),
    FA_NEAR_EXPIRY("fa-near-expiry"),
    /**
     * UNKNOWN is the fallback for unmatched text, and it is also in values(), so its empty string
     * is a real map key. An empty input therefore resolves to UNKNOWN straight from the map,
     * without the debug log.
     */
    UNKNOWN("");

    companion object {
        /**
         * Built once when the companion initialises, from values() in declaration order.
         * associateBy keeps the last constant for a repeated key, so a duplicated string would
         * silently hide the earlier constant.
         */
        private val stringToEnum: Map<String, AlertCategory> = AlertCategory.values()
            .associateBy { it.stringValue }

        /**
         * Returns null only for null input, so callers can tell an absent category from an
         * unrecognised one, which comes back as UNKNOWN. Example: "alert_cop" gives COP,
         * "alert_cops" logs and gives UNKNOWN, and "ALERT_COP" also gives UNKNOWN, since map
         * lookup is case-sensitive.
         */
        fun fromString(stringValue: String?): AlertCategory? {
            if (stringValue == null) return null
            return stringToEnum[stringValue] ?: run {
                // The quotes around the raw value make leading or trailing spaces visible in the
                // log; each unmatched call logs once.
                Logger.d("Unknown AlertCategory: '$stringValue'")
                UNKNOWN
            }
        }

        /**
         * The list elements are non-null, so fromString never yields null here and mapNotNull
         * keeps every result; toSet then merges repeats. Example: ["alert_cop", "x", "y",
         * "alert_cop"] gives {COP, UNKNOWN} and logs twice. An empty list gives an empty set.
         */
        fun fromStringList(stringCategories: List<String>): Set<AlertCategory> {
            return stringCategories.mapNotNull { fromString(it) }.toSet()
        }

        /**
         * The five ACTIONABLE_OPEN_*_ACCOUNT_INVITATION constants, for use in membership checks.
         */
        val ACCOUNT_INVITATIONS = setOf(
            ACTIONABLE_OPEN_OFFSET_ACCOUNT_INVITATION,
            ACTIONABLE_OPEN_TRANSACTION_ACCOUNT_INVITATION,
            ACTIONABLE_OPEN_BOS_ACCOUNT_INVITATION,
            ACTIONABLE_OPEN_TD_ACCOUNT_INVITATION,
            ACTIONABLE_OPEN_SAVINGS_ACCOUNT_INVITATION
        )

        /**
         * Holds the created and updated repayment and fee categories only;
         * HOME_LOAN_DIRECT_DEBIT_REPAYMENT_CANCELLED is not a member, so contains returns false
         * for it.
         */
        val HOME_LOAN_DIRECT_DEBIT_ALERTS = setOf(
            HOME_LOAN_DIRECT_DEBIT_REPAYMENT_CREATED,
            HOME_LOAN_DIRECT_DEBIT_FEES_CREATED,
            HOME_LOAN_DIRECT_DEBIT_REPAYMENT_UPDATED,
            HOME_LOAN_DIRECT_DEBIT_FEES_UPDATED
        )

        /**
         * The five OPEN_*_EXPIRED constants. OPEN_OFFSET_FAILED_ELIGIBILITY and the declined,
         * cancelled and approved categories are outside it.
         */
        val ACCOUNT_EXPIRED = setOf(
            OPEN_OFFSET_EXPIRED,
            OPEN_TXN_EXPIRED,
            OPEN_SAVINGS_EXPIRED,
            OPEN_TD_EXPIRED,
            OPEN_BOS_EXPIRED
        )

        /**
         * Contains all 35 ACTIONABLE_MANDATE_* constants plus MANDATE_EXPIRING, but none of the
         * MANDATE_PAYMENT_* ones. A newly added actionable mandate constant is not covered until
         * it is also listed here.
         */
        val ACTIONABLE_MANDATE_ALERTS = setOf(
            ACTIONABLE_MANDATE_CREATION_COMPLETED,
            ACTIONABLE_MANDATE_CREATION_PROPOSED,
            ACTIONABLE_MANDATE_CREATE_EXPIRED,
            ACTIONABLE_MANDATE_CREATION_RECALLED,
            ACTIONABLE_MANDATE_AMENDMENT_PROPOSED,
            ACTIONABLE_MANDATE_AMEND_EXPIRED,
            ACTIONABLE_MANDATE_AMENDMENT_RECALLED,
            ACTIONABLE_MANDATE_STATUSCHANGE_BY_CREDITOR_SUSPEND_COMPLETED,
            ACTIONABLE_MANDATE_STATUSCHANGE_BY_CREDITOR_RESUME_COMPLETED,
            ACTIONABLE_MANDATE_STATUSCHANGE_BY_CREDITOR_CANCEL_COMPLETED,
            ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_SUSPEND_COMPLETED,
            ACTIONABLE_MANDATE_STATUSCHANGE_BY_VALREVAN_SUSPEND_COMPLETED,
            ACTIONABLE_MANDATE_STATUSCHANGE_BY_VALREVAN_SUSPEND_COMPLETED_WHEN_MISSING,
            ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_SUSPEND_REJECTED,
            ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_RESUME_COMPLETED,
            ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_RESUME_REJECTED,
            ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_CANCELLATION_COMPLETED,
            ACTIONABLE_MANDATE_STATUSCHANGE_BY_VALREVAN_CANCELLATION_COMPLETED,
            ACTIONABLE_MANDATE_STATUSCHANGE_BY_VALREVAN_CANCELLATION_COMPLETED_WHEN_MISSING,
            ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_CANCELLATION_REJECTED,
            ACTIONABLE_MANDATE_RESOLUTION_CREATE_CONFIRM_COMPLETED,
            ACTIONABLE_MANDATE_RESOLUTION_CREATE_CONFIRM_REJECTED,
            ACTIONABLE_MANDATE_RESOLUTION_CREATE_DECLINE_COMPLETED,
            ACTIONABLE_MANDATE_RESOLUTION_CREATE_DECLINE_REJECTED,
            ACTIONABLE_MANDATE_RESOLUTION_VALREVAN_DECLINE,
            ACTIONABLE_MANDATE_RESOLUTION_VALREVAN_DECLINE_UNCHANGED,
            ACTIONABLE_MANDATE_RESOLUTION_AMEND_CONFIRM_COMPLETED,
            ACTIONABLE_MANDATE_RESOLUTION_AMEND_CONFIRM_REJECTED,
            ACTIONABLE_MANDATE_RESOLUTION_AMEND_DECLINE_COMPLETED,
            ACTIONABLE_MANDATE_RESOLUTION_AMEND_DECLINE_REJECTED,
            ACTIONABLE_MANDATE_DEBTOR_AMENDMENT_RESPONSE_SUCCESSFUL,
            ACTIONABLE_MANDATE_DEBTOR_AMENDMENT_RESPONSE_REJECTED,
            ACTIONABLE_MANDATE_OVER_LIMIT_RESOLUTION_VALREVAN_DECLINE,
            ACTIONABLE_MANDATE_OVER_LIMIT_DEBTOR_AMENDMENT_DECLINE,
            ACTIONABLE_MANDATE_OVER_LIMIT_STATUSCHANGE_VALREVAN_DECLINE,
            MANDATE_EXPIRING,
        )

        /**
         * Three of the data sharing categories; ACTIONABLE_DATA_SHARING_DENY_EXPIRE and
         * ACTIONABLE_ESI_DATA_SHARING are not members.
         */
        val DATA_SHARING_VIEW_ALERTS = setOf(
            ACTIONABLE_DATA_SHARING_SUCCESS,
            ACTIONABLE_DATA_SHARING_REVOKED,
            ACTIONABLE_DATA_SHARING_DISABLED
        )
    }
}
