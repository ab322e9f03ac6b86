/*
 * Holds one alert as a Kotlin data class: its text and heading, read flag, creation and expiry
 * times, category, linked object, card and account details, creator, consent data and links, plus
 * string constants kept in the companion object. Equality, hashing and copy come from every
 * constructor property, and since most are var, changing an Alert held in a hash-based set or map
 * changes its hash and can make it unfindable there. applicationId has no default yet follows
 * defaulted parameters, so a caller that leaves out consentId through creatorImgEncodedBytes must
 * pass applicationId by name. Java serialization of an Alert succeeds only when every runtime
 * property value, including the alertLinks list and its elements, is itself serializable.
 */
package au.com.valrevan.repository.notification.model

import com.valrevan.service.api.consents.model.ConsentType
import java.io.Serializable

/**
 * Alert model
 */
data class Alert(
    var id: String?,
    var text: String?,
    var read: Boolean?,
    var createdOn: Long?,
    var expiresOn: Long?,
    var createdDate: String?,
    var timeToLive: Int?,
    var alertCategory: String?,
    var objectId: String?,
    var objectType: String?,
    var cardType: AlertCardType?,
    var bsb: String?,
    var accountNumber: String?,
    var resourceId: String?,
    var creatorName: String?,
    var creatorMac: String?,
    var mfaActivityId: String?,
    var consentId: String? = null,
    var consentType: ConsentType? = null,
    var creatorImgEncodedBytes: String? = null,
    var applicationId: String?,
    val alertLinks: List<AlertLink>? = null,
    val heading: String? = null,
    var description: String? = null
) : Serializable {

    /**
     * Each constant carries a lowercase rawValue that differs from its name: DEBIT_CARD.name is
     * "DEBIT_CARD" while its rawValue is "debit", so mapping text such as "debit" to a card type
     * must compare against rawValue, because valueOf("debit") throws. Java serialization of an
     * enum writes the name, so rawValue plays no part there.
     */
    enum class AlertCardType(val rawValue: String) {
        DEBIT_CARD("debit"),
        CREDIT_CARD("credit")
    }

    /**
     * Every constant here is const val, so its value is inlined into each caller at compile time,
     * and a changed value reaches already compiled callers only once they are rebuilt. Nothing in
     * this object ties a constant to a particular Alert field.
     */
    companion object {
        /**
         * Generic success value with no product or action part, unlike the grouped values below.
         */
        const val ALERT_SUCCESS = "alert_success"

        /**
         * These names say BOS while their values contain "bsa", so compare against the values:
         * OPEN_BOS_APPROVED equals "open_bsa_approved".
         */
        const val OPEN_BOS_APPROVED = "open_bsa_approved"
        const val OPEN_BOS_CANCELLED = "open_bsa_cancelled"
        const val OPEN_BOS_DECLINED = "open_bsa_declined"
        const val OPEN_BOS_EXPIRED = "open_bsa_expired"

        /**
         * Each open_* group puts the product first and the outcome last, so the four txn values
         * differ only in their final word.
         */
        const val OPEN_TXN_APPROVED = "open_txn_approved"
        const val OPEN_TXN_CANCELLED = "open_txn_cancelled"
        const val OPEN_TXN_DECLINED = "open_txn_declined"
        const val OPEN_TXN_EXPIRED = "open_txn_expired"

        const val OPEN_SAVINGS_APPROVED = "open_savings_approved"
        const val OPEN_SAVINGS_CANCELLED = "open_savings_cancelled"
        const val OPEN_SAVINGS_DECLINED = "open_savings_declined"
        const val OPEN_SAVINGS_EXPIRED = "open_savings_expired"

        /**
         * Among the open_* groups, only offset and cma have a failed_eligibility outcome, while
         * txn, savings, bsa and td do not.
         */
        const val OPEN_OFFSET_APPROVED = "open_offset_approved"
        const val OPEN_OFFSET_FAILED_ELIGIBILITY = "open_offset_failed_eligibility"
        const val OPEN_OFFSET_CANCELLED = "open_offset_cancelled"
        const val OPEN_OFFSET_DECLINED = "open_offset_declined"
        const val OPEN_OFFSET_EXPIRED = "open_offset_expired"

        const val OPEN_TD_APPROVED = "open_td_approved"
        const val OPEN_TD_CANCELLED = "open_td_cancelled"
        const val OPEN_TD_DECLINED = "open_td_declined"
        const val OPEN_TD_EXPIRED = "open_td_expired"

        /**
         * Starts with "actionable_open_cma" and ends in "_approver", the same shape as the
         * invitation values further down.
         */
        const val ACTIONABLE_OPEN_CMA_APPROVER_CATEGORY = "actionable_open_cma_approver"
        const val OPEN_CMA_SUCCESS = "open_cma_success"
        const val OPEN_CMA_CANCELLED = "open_cma_cancelled"
        const val OPEN_CMA_EXPIRED = "open_cma_expired"
        const val OPEN_CMA_DECLINED = "open_cma_declined"
        const val OPEN_CMA_FAILED_ELIGIBILITY = "open_cma_failed_eligibility"
        /**
         * CMA_JOINT_ACCOUNT_CREATED_CATEGORY is "actionable_open_cma_success", a different string
         * from OPEN_CMA_SUCCESS ("open_cma_success"). Only the actionable_ prefix tells them
         * apart.
         */
        const val CMA_JOINT_ACCOUNT_CREATED_CATEGORY = "actionable_open_cma_success"
        const val ACCOUNT_CREATED_CATEGORY = "account_created_success"
        const val ACTIONABLE_OPEN_SECURITY_SETTINGS = "actionable_open_security_settings"

        // region Biometrics
        const val BIOMETRIC_REGISTER_ALERT = "biometrics_register_success"
        /**
         * Register and deregister values differ only in the word before _success.
         */
        const val BIOMETRIC_DEREGISTER_ALERT = "biometrics_deregister_success"
        // endregion

        const val ACTIONABLE_OPEN_TRANSACTION_ACCOUNT_INVITATION = "actionable_open_txn_approver"
        /**
         * Like the open_* groups, the BOS invitation uses "bsa" in its value, and all five values
         * end in _approver.
         */
        const val ACTIONABLE_OPEN_SAVINGS_ACCOUNT_INVITATION = "actionable_open_savings_approver"
        const val ACTIONABLE_OPEN_TD_ACCOUNT_INVITATION = "actionable_open_td_approver"
        const val ACTIONABLE_OPEN_BOS_ACCOUNT_INVITATION = "actionable_open_bsa_approver"
        const val ACTIONABLE_OPEN_OFFSET_ACCOUNT_INVITATION = "actionable_open_offset_approver"


        // region HOME_LOAN
        const val HOME_LOAN_DIRECT_DEBIT_REPAYMENT_CREATED = "home_loan_direct_debit_repayment_success"
        /**
         * All five home loan direct debit values end in _success, whether the name says CREATED,
         * UPDATED or CANCELLED.
         */
        const val HOME_LOAN_DIRECT_DEBIT_FEES_CREATED = "home_loan_direct_debit_fees_success"
        const val HOME_LOAN_DIRECT_DEBIT_REPAYMENT_CANCELLED = "home_loan_direct_debit_cancel_repayments_success"
        const val HOME_LOAN_DIRECT_DEBIT_FEES_UPDATED = "home_loan_direct_debit_update_fees_success"
        const val HOME_LOAN_DIRECT_DEBIT_REPAYMENT_UPDATED = "home_loan_direct_debit_update_repayment_success"
        // endregion

        const val COP = "alert_cop"
        const val ACCOUNT_UPDATE_SUCCESS = "account_update_success"
        const val ACCOUNT_CLOSED_SUCCESS = "account_closed_success"

        /**
         * card_denied and card_issued carry no actionable_ prefix.
         */
        const val CARD_DENIED = "card_denied"
        const val CARD_ISSUED = "card_issued"

        // region BANKING
        const val CREDIT_CARD_PAYMENT_DD = "credit_card_payment_dd"
        /**
         * The names spell NONDD and NON_DD, but both non direct debit values use "nondd" with no
         * underscore.
         */
        const val CREDIT_CARD_PAYMENT_NONDD = "credit_card_payment_nondd"

        const val HOMELOAN_PAYMENT_DD = "homeloan_payment_dd"
        const val HOMELOAN_PAYMENT_NON_DD = "homeloan_payment_nondd"
        // endregion

        const val ACTIONABLE_ESI_DATA_SHARING = "actionable_alert_connectivity_download_authenticator"
        /**
         * These four values all begin "actionable_data_sharing_", whereas
         * ACTIONABLE_ESI_DATA_SHARING just above has a value that shares no words with its name
         * after actionable_.
         */
        const val ACTIONABLE_DATA_SHARING_SUCCESS = "actionable_data_sharing_success"
        /**
         * One value covers both the deny and the expire outcome, so this string cannot tell the
         * two apart.
         */
        const val ACTIONABLE_DATA_SHARING_DENY_EXPIRE = "actionable_data_sharing_outcome_deny_expire"
        const val ACTIONABLE_DATA_SHARING_DISABLED = "actionable_data_sharing_disabled"
        const val ACTIONABLE_DATA_SHARING_REVOKED = "actionable_data_sharing_revoked"

        // region DirectDebit
        const val MANDATE_PAYMENT_FAILED = "mandate_payment_failed"
        /**
         * These four values lack the "mandate_" prefix that MANDATE_PAYMENT_FAILED and the over
         * daily limit value carry, so startsWith("mandate_payment_failed") matches only two of the
         * six failure values.
         */
        const val MANDATE_PAYMENT_FAILED_INSUFFICIENT_FUNDS = "payment_failed_insufficient_funds"
        const val MANDATE_PAYMENT_FAILED_INVALID_ACCOUNT = "payment_failed_invalid_account"
        const val MANDATE_PAYMENT_FAILED_MISSING_DATA = "payment_failed_missing_data"
        const val MANDATE_PAYMENT_FAILED_INVALID_STATUS = "payment_failed_invalid_status"
        const val MANDATE_PAYMENT_FAILED_OVER_DAILY_LIMIT = "mandate_payment_failed_over_daily_limit"
        const val MANDATE_PAYMENT_SUCCESS = "mandate_payment_success"
        /**
         * Ends in _alert, unlike the other mandate values.
         */
        const val MANDATE_EXPIRING = "mandate_expiring_alert"
        /**
         * The tfn case values sit inside this region but share no prefix with the mandate values.
         * The created and completed values end in _success and the cancelled value does not.
         */
        const val UPDATE_TFN_CREATED_SUCCESS = "update_tfn_case_created_success"
        const val UPDATE_TFN_CANCELLED = "update_tfn_case_cancelled"
        const val UPDATE_TFN_COMPLETED_SUCCESS = "update_tfn_case_completed_success"

        // endregion

        // region YEAR_IN_REVIEW
        const val YEAR_IN_REVIEW = "year_in_review"
        // endregion

        // region Financial Assistance
        const val FA_REQUEST_RECEIVED = "fa-request-received"
        /**
         * Financial assistance values use hyphens instead of underscores. The exception value
         * lacks the fa- prefix, so a check for "fa-" matches four of the five.
         */
        const val FA_NEAR_EXPIRY = "fa-near-expiry"
        const val FA_APPROVED_DD_APPLIED = "fa-approved-dd-applied"
        const val FA_APPROVED_DD_NOT_APPLIED = "fa-approved-dd-not-applied"
        const val FA_FINANCIAL_ASSISTANCE_EXCEPTION = "financial-assistance-exception"
        // endregion

        // region ESI TD
        const val TD_NEW_MATURITY_CLIENT = "td_new_maturity_client"
        /**
         * The new maturity and grace values come in client and adviser pairs that differ only in
         * their final suffix. The three completed values have no such suffix.
         */
        const val TD_NEW_GRACE_REINVEST_CLIENT = "td_new_grace_reinvest_client"
        const val TD_NEW_GRACE_WITHDRAW_CLIENT = "td_new_grace_withdraw_client"
        const val TD_NEW_MATURITY_ADVISER = "td_new_maturity_adviser"
        const val TD_NEW_GRACE_REINVEST_ADVISER = "td_new_grace_reinvest_adviser"
        const val TD_NEW_GRACE_WITHDRAW_ADVISER = "td_new_grace_withdraw_adviser"
        const val TD_COMPLETED_MATURITY_REINVEST = "td_completed_maturity_reinvest"
        const val TD_COMPLETED_GRACE_REINVEST = "td_completed_grace_reinvest"
        const val TD_COMPLETED_WITHDRAW = "td_completed_withdraw"
        // **endregion

        // region RTP/FC Alerts
        const val RTPFC_RELEASED = "rtpfc_released"
        const val RTPFC_CANCELLED = "rtpfc_cancelled"
        // **endregion

        const val ACTIONABLE_CARD_DISPATCHED = "actionable_manage_card_for_card_dispatched"
        /**
         * The credit re-issue value has the actionable_ prefix, but the debit re-issue and
         * replacement values below do not, despite their ACTIONABLE_ names. A test on
         * "actionable_" therefore misses those two.
         */
        const val ACTIONABLE_NATURAL_RE_ISSUE_DISPATCHED_CREDIT = "actionable_manage_card_for_credit_card_re_issue"
        const val ACTIONABLE_UPDATE_ADDRESS_CARD_REISSUE = "actionable_update_address_for_card_re_issue"

        const val ACTIONABLE_CARD_REPLACEMENT_DISPATCHED = "card_damaged_replacement_dispatched"
        const val ACTIONABLE_NATURAL_RE_ISSUE_DISPATCHED_DEBIT = "card_debit_natural_re_issue_dispatched"

        const val ACTIONABLE_PROVIDE_EMPLOYMENT_DETAILS = "actionable_provide_employment_details"
        // region Direct Debit Alerts and Event Variations
        const val ACTIONABLE_MANDATE_OVER_LIMIT_DEBTOR_AMENDMENT_DECLINE = "actionable_mandate_over_limit_debtor_amendment_decline"
        /**
         * Mandate values place the event family (over_limit, creation, amendment, resolution,
         * statuschange) right after actionable_mandate_, then the actor or action, then the
         * outcome.
         */
        const val ACTIONABLE_MANDATE_OVER_LIMIT_RESOLUTION_VALREVAN_DECLINE = "actionable_mandate_over_limit_resolution_valrevan_decline"
        const val ACTIONABLE_MANDATE_OVER_LIMIT_STATUSCHANGE_VALREVAN_DECLINE = "actionable_mandate_over_limit_statuschange_valrevan_decline"
        const val ACTIONABLE_MANDATE_CREATION_PROPOSED = "actionable_mandate_creation_proposed"
        const val ACTIONABLE_MANDATE_CREATION_COMPLETED = "actionable_mandate_creation_completed"
        const val ACTIONABLE_MANDATE_CREATION_RECALLED = "actionable_mandate_creation_recalled"
        const val ACTIONABLE_MANDATE_AMENDMENT_PROPOSED = "actionable_mandate_amendment_proposed"
        const val ACTIONABLE_MANDATE_AMENDMENT_RECALLED = "actionable_mandate_amendment_recalled"
        const val ACTIONABLE_MANDATE_RESOLUTION_AMEND_DECLINE_COMPLETED = "actionable_mandate_resolution_amend_decline_completed"
        const val ACTIONABLE_MANDATE_RESOLUTION_AMEND_CONFIRM_COMPLETED = "actionable_mandate_resolution_amend_confirm_completed"
        const val ACTIONABLE_MANDATE_RESOLUTION_AMEND_DECLINE_REJECTED = "actionable_mandate_resolution_amend_decline_rejected"
        const val ACTIONABLE_MANDATE_RESOLUTION_AMEND_CONFIRM_REJECTED = "actionable_mandate_resolution_amend_confirm_rejected"

        /**
         * These mirror the four amend resolution values above, with create in place of amend.
         */
        const val ACTIONABLE_MANDATE_RESOLUTION_CREATE_DECLINE_COMPLETED = "actionable_mandate_resolution_create_decline_completed"
        const val ACTIONABLE_MANDATE_RESOLUTION_CREATE_CONFIRM_COMPLETED = "actionable_mandate_resolution_create_confirm_completed"
        const val ACTIONABLE_MANDATE_RESOLUTION_CREATE_DECLINE_REJECTED = "actionable_mandate_resolution_create_decline_rejected"
        const val ACTIONABLE_MANDATE_RESOLUTION_CREATE_CONFIRM_REJECTED = "actionable_mandate_resolution_create_confirm_rejected"

        const val ACTIONABLE_MANDATE_RESOLUTION_VALREVAN_DECLINE = "actionable_mandate_resolution_valrevan_decline"
        const val ACTIONABLE_MANDATE_RESOLUTION_VALREVAN_DECLINE_UNCHANGED = "actionable_mandate_resolution_valrevan_decline_unchanged"
        const val ACTIONABLE_MANDATE_DEBTOR_AMENDMENT_RESPONSE_SUCCESSFUL = "actionable_mandate_debtor_amendment_response_successful"

        /**
         * The expired values put the action before the outcome, as in amend_expired and
         * create_expired.
         */
        const val ACTIONABLE_MANDATE_AMEND_EXPIRED = "actionable_mandate_amend_expired"
        const val ACTIONABLE_MANDATE_DEBTOR_AMENDMENT_RESPONSE_REJECTED = "actionable_mandate_debtor_amendment_response_rejected"
        const val ACTIONABLE_MANDATE_CREATE_EXPIRED = "actionable_mandate_create_expired"

        /**
         * Status change values name the actor after by_ (debtor, creditor or valrevan), then the
         * action, then its outcome.
         */
        const val ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_CANCELLATION_COMPLETED = "actionable_mandate_statuschange_by_debtor_cancellation_completed"
        const val ACTIONABLE_MANDATE_STATUSCHANGE_BY_CREDITOR_CANCEL_COMPLETED = "actionable_mandate_statuschange_by_creditor_cancel_completed"
        const val ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_SUSPEND_COMPLETED = "actionable_mandate_statuschange_by_debtor_suspend_completed"
        const val ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_SUSPEND_REJECTED = "actionable_mandate_statuschange_by_debtor_suspend_rejected"
        /**
         * This value abbreviates its middle part as "macq_susp_comp", unlike the
         * valrevan_suspend_completed value a few lines below, so match it exactly as written.
         */
        const val ACTIONABLE_MANDATE_STATUSCHANGE_BY_VALREVAN_SUSPEND_COMPLETED_WHEN_MISSING =
            "actionable_mandate_statuschange_by_macq_susp_comp_when_missing"
        const val ACTIONABLE_MANDATE_STATUSCHANGE_BY_CREDITOR_SUSPEND_COMPLETED = "actionable_mandate_statuschange_by_creditor_suspend_completed"
        const val ACTIONABLE_MANDATE_STATUSCHANGE_BY_VALREVAN_SUSPEND_COMPLETED = "actionable_mandate_statuschange_by_valrevan_suspend_completed"
        const val ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_RESUME_COMPLETED = "actionable_mandate_statuschange_by_debtor_resume_completed"
        const val ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_RESUME_REJECTED = "actionable_mandate_statuschange_by_debtor_resume_rejected"
        const val ACTIONABLE_MANDATE_STATUSCHANGE_BY_CREDITOR_RESUME_COMPLETED = "actionable_mandate_statuschange_by_creditor_resume_completed"
        /**
         * The debtor cancellation rejected value spells cancellation in full, while the creditor
         * completed value above uses cancel.
         */
        const val ACTIONABLE_MANDATE_STATUSCHANGE_BY_DEBTOR_CANCELLATION_REJECTED =
            "actionable_mandate_statuschange_by_debtor_cancellation_rejected"
        /**
         * The value is shortened to "macq_cancel_comp", unlike the longer
         * "valrevan_cancellation_completed" form two lines below. Match it exactly as written.
         */
        const val ACTIONABLE_MANDATE_STATUSCHANGE_BY_VALREVAN_CANCELLATION_COMPLETED_WHEN_MISSING =
            "actionable_mandate_statuschange_by_macq_cancel_comp_when_missing"
        const val ACTIONABLE_MANDATE_STATUSCHANGE_BY_VALREVAN_CANCELLATION_COMPLETED = "actionable_mandate_statuschange_by_valrevan_cancellation_completed"
        // endregion
        const val ACTIONABLE_VARIABLE_RATE_REVIEW = "actionable_variable_rate_view"

        // region TorriMex
        const val TORRIMEX_OPTED_IN = "torrimex_opted_in"
        /**
         * The TorriMex values share the torrimex_ prefix followed by the event name.
         */
        const val TORRIMEX_OPTED_OUT = "torrimex_opted_out"
        const val TORRIMEX_THREATS_RESOLVED = "torrimex_threats_resolved"
        // endregion
    }
}
