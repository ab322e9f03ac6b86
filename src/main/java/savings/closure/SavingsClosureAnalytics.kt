/*
 * Sends the analytics events for the savings account closure flow. Six AnalyticsEvent subclasses
 * carry fixed event names plus a "feature" parameter. trackScreenView sends one screen view tagged
 * with the account's product type. trackEvent takes a generic closure event name and sends it
 * again under a name chosen by the kind of account. Nothing is kept between calls: each method
 * sends straight to the Analytics instance passed in, so the caller decides per event which path
 * to use.
 */
package savings.closure

import accountutil.AccountUtils
import analytics2.Analytics
import analytics2.AnalyticsEvent
import au.com.valrevan.repository.accounts.model.Account

/**
 * A singleton with no fields, so its methods can be called from any screen in any order; the
 * Analytics instance to send through is always passed in.
 */
object SavingsClosureAnalytics {

    /**
     * The name of this event is not one of the keys trackEvent matches (that method uses
     * "savings_closure_wizard_tap_close_acc_btn" for the close button), so this event is only ever
     * sent under its own generic name, with the feature parameter attached.
     */
    class CloseAccountTapEvent : AnalyticsEvent("savings_closure_tap_close_account_button") {
        /**
         * Runs on every construction, so each instance carries the "feature" parameter; the events
         * trackEvent builds add no parameters at all.
         */
        init {
            addParameter("feature", "savings_account_closure")
        }
    }

    /**
     * This name is also a key in trackEvent: passing the same string there for a non-offset
     * transaction account sends "tsa_closure_tap_go_to_accounts_btn" with no parameters. Tracking
     * this class instead keeps the generic name and adds the feature parameter.
     */
    class GoToAccountsTapEvent : AnalyticsEvent("savings_closure_tap_go_to_accounts_btn") {
        init {
            addParameter("feature", "savings_account_closure")
        }
    }

    /**
     * Its name matches trackEvent's retry key. Through trackEvent an offset account would turn it
     * into "offset_closure_error_tap_retry_button". This class sends it unchanged with the feature
     * parameter.
     */
    class RetryErrorTapEvent : AnalyticsEvent("savings_closure_error_tap_retry_button") {
        init {
            addParameter("feature", "savings_account_closure")
        }
    }

    /**
     * Its name matches trackEvent's error "go to accounts" key, which that method maps to names
     * such as "bsa_closure_error_tap_goto_accts_button". Sent through this class, it keeps the
     * generic name.
     */
    class GoToAccountsErrorEvent : AnalyticsEvent("savings_closure_error_tap_go_to_acc_btn") {
        init {
            addParameter("feature", "savings_account_closure")
        }
    }

    /**
     * The "2_directdebit" name is not matched by trackEvent, which only remaps the single generic
     * key "savings_closure_ineligible_direct_debit". This event therefore never gets a product
     * prefix.
     */
    class IneligibleTwoDirectDebitEvent : AnalyticsEvent("savings_closure_ineligible_2_directdebit") {
        init {
            addParameter("feature", "savings_account_closure")
        }
    }

    /**
     * The counterpart of the "2_directdebit" event, with the "1_directdebit" suffix; it is
     * likewise outside trackEvent's mapping and keeps the feature parameter.
     */
    class IneligibleOneDirectDebitEvent : AnalyticsEvent("savings_closure_ineligible_1_directdebit") {
        init {
            addParameter("feature", "savings_account_closure")
        }
    }

    /**
     * Needs a non-null account because it reads account.product. It sends exactly one
     * "screen_view" event per call, with three parameters.
     */
    fun trackScreenView(analytics: Analytics, account: Account) {
        // The trailing block is where the parameters are attached: each addParameter call inside
        // it adds one key/value pair to this event before it is tracked.
        analytics.trackEvent(AnalyticsEvent("screen_view") {
            addParameter("screen_name", "Close account")
            // A fixed literal that does not depend on the account. It is the same string
            // trackEvent sends as an event name for "ROLE_NOT_ELIGIBLE" in every product branch.
            addParameter("event_item", "closeAccount role ineligible")
            // The raw product type string. For example an account whose productType is "bsa" is
            // tagged "bsa" here, and trackEvent routes that same account to its bsa branch, unless
            // one of the two transaction-account checks matched first.
            addParameter("product", account.product.productType)
        })
    }

    /**
     * Maps a generic savings closure event to the product-specific event name;
     * unmapped events are tracked unchanged.
     */
    fun trackEvent(eventType: String, account: Account, analytics: Analytics) {
        // The branches are tested top to bottom and the first match wins. For
        // "savings_closure_wizard_view", a non-offset transaction account sends
        // "tsa_closure_wizard_view", an offset transaction account sends
        // "offset_closure_wizard_view", a "bsa" product sends "bsa_closure_wizard_view", and any
        // other account sends "savings_closure_wizard_view" unchanged. The keys mix lower-case
        // event names with upper-case codes such as "AUTHENTICATOR_NEEDED". Each branch ends in an
        // else that forwards unknown names as they are, so a caller passing a misspelled key still
        // produces an event, just under the unmapped name.
        when {
            // Checked first, so an account that also passed the offset test would still be tracked
            // with the "tsa_" names. The mapped names here are not just the key with a new prefix.
            // "savings_closure_select_account_view" becomes "tsa_closure_tap_select_account_view",
            // and both "savings_closure_tap_go_to_accounts_btn" and
            // "savings_closure_success_tap_goto_acc_btn" become the same
            // "tsa_closure_tap_go_to_accounts_btn", so the two taps cannot be told apart
            // downstream. "ROLE_NOT_ELIGIBLE" gets no prefix and becomes "closeAccount role
            // ineligible".
            account.isNonOffsetTransactionAccount() -> when (eventType) {
                "savings_closure_wizard_view" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_wizard_view")
                )
                "savings_closure_select_account_view" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "tsa_closure_tap_select_account_view"
                    )
                )
                "savings_closure_wizard_tap_goback_button" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_tap_back_button")
                )
                "savings_closure_wizard_tap_change_accbtn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "tsa_closure_tap_change_account_button"
                    )
                )
                "savings_closure_wizard_tap_close_acc_btn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "tsa_closure_tap_close_acc_btn"
                    )
                )
                "savings_closure_tap_cancel_button" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_tap_cancel_button")
                )
                "savings_closure_in_progress" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_in_progress")
                )
                "savings_closure_success_view" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_success_view")
                )
                "savings_success_tap_done_button" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_success_tap_done_button")
                )
                "savings_closure_error_view" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_error_view")
                )
                "savings_closure_error_tap_go_to_acc_btn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "tsa_closure_error_tap_goto_accts_button"
                    )
                )
                "savings_closure_error_tap_retry_button" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "tsa_closure_error_tap_retry_button"
                    )
                )
                "tap_logout_button" -> analytics.trackEvent(AnalyticsEvent("tsa_closure_tap_logout_button"))

                "savings_closure_tap_manage_button" -> analytics.trackEvent(AnalyticsEvent("tsa_closure_tap_manage_repayments"))

                "ROLE_NOT_ELIGIBLE" -> analytics.trackEvent(AnalyticsEvent("closeAccount role ineligible"))
                "savings_closure_tap_go_to_accounts_btn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "tsa_closure_tap_go_to_accounts_btn"
                    )
                )
                "savings_closure_success_tap_goto_acc_btn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "tsa_closure_tap_go_to_accounts_btn"
                    )
                )
                "savings_closure_success_uncleared_fund" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "tsa_closure_success_with_uncleared_fund"
                    )
                )
                "savings_closure_uncleared_funds" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_uncleared_funds")
                )
                "savings_closure_fraud_lock" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_fraud_lock")
                )
                "savings_closure_pending_transactions" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_pending_transactions")
                )
                "savings_closure_payment_agreement" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "tsa_closure_payment_agreement"
                    )
                )
                "savings_closure_negative_balance" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "tsa_closure_negative_balance"
                    )
                )
                "savings_closure_ineligible_direct_debit" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_direct_debit_association")
                )
                "savings_closure_error_mfa_declined" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "tsa_closure_error_mfa_declined"
                    )
                )
                "savings_closure_tap_manage_payto" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "tsa_closure_tap_manage_payto"
                    )
                )

                "AUTHENTICATOR_NEEDED" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_authenticator_app_needed")
                )
                "ORPHAN_SINGLE_SAVINGS" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_orphan_single_savings_acc")
                )
                "CLOSE_ORPHAN_SAVINGS_ACC" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_tap_close_orphan_savings_acc")
                )
                "EXCEEDED_DAILY_TRANSFER" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_exceeded_daily_transfer")
                )
                "MULTIPLE_INELIGIBLE" -> analytics.trackEvent(
                    AnalyticsEvent("tsa_closure_multiple_ineligible")
                )
                else -> analytics.trackEvent(AnalyticsEvent(eventType))
            }
            // Reached only when the account is not a non-offset transaction account. It matches
            // the same keys as the tsa branch, but a few spellings differ. The uncleared-fund
            // success event becomes "offset_closure_success_withunclearedfund", not the tsa form
            // "tsa_closure_success_with_uncleared_fund". "CLOSE_ORPHAN_SAVINGS_ACC" ends in
            // "_savings" rather than "_savings_acc". Reports that compare products need these
            // exact strings. As in the tsa branch, both "go to accounts" keys collapse to one
            // name, and "ROLE_NOT_ELIGIBLE" keeps the shared unprefixed name.
            AccountUtils.isOffsetTransactionAccount(account) -> when (eventType) {
                "savings_closure_wizard_view" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_wizard_view")
                )
                "savings_closure_select_account_view" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "offset_closure_tap_select_account_view"
                    )
                )
                "savings_closure_wizard_tap_goback_button" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_tap_back_button")
                )
                "savings_closure_wizard_tap_change_accbtn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "offset_closure_tap_change_account_button"
                    )
                )
                "savings_closure_wizard_tap_close_acc_btn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "offset_closure_tap_close_acc_btn"
                    )
                )
                "savings_closure_tap_cancel_button" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_tap_cancel_button")
                )
                "savings_closure_in_progress" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_in_progress")
                )
                "savings_closure_success_view" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_success_view")
                )
                "savings_success_tap_done_button" -> analytics.trackEvent(
                    AnalyticsEvent("offset_success_tap_done_button")
                )
                "savings_closure_error_view" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_error_view")
                )
                "savings_closure_error_tap_go_to_acc_btn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "offset_closure_error_tap_goto_accts_button"
                    )
                )
                "savings_closure_error_tap_retry_button" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "offset_closure_error_tap_retry_button"
                    )
                )
                "tap_logout_button" -> analytics.trackEvent(AnalyticsEvent("offset_closure_tap_logout_button"))
                "ROLE_NOT_ELIGIBLE" -> analytics.trackEvent(AnalyticsEvent("closeAccount role ineligible"))
                "savings_closure_tap_go_to_accounts_btn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "offset_closure_tap_go_to_accounts_btn"
                    )
                )
                "savings_closure_success_tap_goto_acc_btn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "offset_closure_tap_go_to_accounts_btn"
                    )
                )
                "savings_closure_success_uncleared_fund" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "offset_closure_success_withunclearedfund"
                    )
                )
                "savings_closure_uncleared_funds" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_uncleared_funds")
                )
                "savings_closure_fraud_lock" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_fraud_lock")
                )
                "savings_closure_pending_transactions" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_pending_transactions")
                )
                "savings_closure_payment_agreement" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "offset_closure_payment_agreement"
                    )
                )
                "savings_closure_negative_balance" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "offset_closure_negative_balance"
                    )
                )
                "savings_closure_ineligible_direct_debit" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_direct_debit_association")
                )
                "savings_closure_error_mfa_declined" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "offset_closure_error_mfa_declined"
                    )
                )
                "savings_closure_tap_manage_payto" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "offset_closure_tap_manage_payto"
                    )
                )

                "savings_closure_tap_manage_button" -> analytics.trackEvent(AnalyticsEvent("offset_closure_tap_manage_repayments"))
                "AUTHENTICATOR_NEEDED" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_authenticator_app_needed")
                )
                "ORPHAN_SINGLE_SAVINGS" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_orphan_single_savings_acc")
                )
                "CLOSE_ORPHAN_SAVINGS_ACC" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_tap_close_orphan_savings")
                )
                "EXCEEDED_DAILY_TRANSFER" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_exceeded_daily_transfer")
                )
                "MULTIPLE_INELIGIBLE" -> analytics.trackEvent(
                    AnalyticsEvent("offset_closure_multiple_ineligible")
                )
                else -> analytics.trackEvent(AnalyticsEvent(eventType))
            }
            // An exact, case-sensitive string comparison: a product type of "BSA" or " bsa" falls
            // through to the outer else, and its events are sent under the generic key names. This
            // branch is reached only when neither transaction-account check matched. Its names
            // follow the offset spellings, for example "bsa_closure_success_withunclearedfund" and
            // "bsa_closure_tap_close_orphan_savings". Any other product type, and any unknown key
            // here, sends the key unchanged, for example "savings_closure_fraud_lock" as it is.
            account.product.productType == "bsa" -> when (eventType) {
                "savings_closure_wizard_view" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_wizard_view")
                )
                "savings_closure_select_account_view" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "bsa_closure_tap_select_account_view"
                    )
                )
                "savings_closure_wizard_tap_goback_button" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_tap_back_button")
                )
                "savings_closure_wizard_tap_change_accbtn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "bsa_closure_tap_change_account_button"
                    )
                )
                "savings_closure_wizard_tap_close_acc_btn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "bsa_closure_tap_close_acc_btn"
                    )
                )
                "savings_closure_tap_cancel_button" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_tap_cancel_button")
                )
                "savings_closure_in_progress" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_in_progress")
                )
                "savings_closure_success_view" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_success_view")
                )
                "savings_success_tap_done_button" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_success_tap_done_button")
                )
                "savings_closure_error_view" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_error_view")
                )
                "savings_closure_error_tap_go_to_acc_btn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "bsa_closure_error_tap_goto_accts_button"
                    )
                )
                "savings_closure_error_tap_retry_button" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "bsa_closure_error_tap_retry_button"
                    )
                )
                "tap_logout_button" -> analytics.trackEvent(AnalyticsEvent("bsa_closure_tap_logout_button"))
                "ROLE_NOT_ELIGIBLE" -> analytics.trackEvent(AnalyticsEvent("closeAccount role ineligible"))
                "savings_closure_tap_go_to_accounts_btn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "bsa_closure_tap_go_to_accounts_btn"
                    )
                )
                "savings_closure_success_tap_goto_acc_btn" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "bsa_closure_tap_go_to_accounts_btn"
                    )
                )
                "savings_closure_success_uncleared_fund" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "bsa_closure_success_withunclearedfund"
                    )
                )
                "savings_closure_uncleared_funds" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_uncleared_funds")
                )
                "savings_closure_fraud_lock" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_fraud_lock")
                )
                "savings_closure_pending_transactions" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_pending_transactions")
                )
                "savings_closure_payment_agreement" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "bsa_closure_payment_agreement"
                    )
                )
                "savings_closure_negative_balance" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "bsa_closure_negative_balance"
                    )
                )
                "savings_closure_ineligible_direct_debit" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_direct_debit_association")
                )
                "savings_closure_error_mfa_declined" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "bsa_closure_error_mfa_declined"
                    )
                )
                "savings_closure_tap_manage_payto" -> analytics.trackEvent(
                    AnalyticsEvent(
                        "bsa_closure_tap_manage_payto"
                    )
                )

                "savings_closure_tap_manage_button" -> analytics.trackEvent(AnalyticsEvent("bsa_closure_tap_manage_repayments"))
                "AUTHENTICATOR_NEEDED" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_authenticator_app_needed")
                )
                "ORPHAN_SINGLE_SAVINGS" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_orphan_single_savings_acc")
                )
                "CLOSE_ORPHAN_SAVINGS_ACC" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_tap_close_orphan_savings")
                )
                "EXCEEDED_DAILY_TRANSFER" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_exceeded_daily_transfer")
                )
                "MULTIPLE_INELIGIBLE" -> analytics.trackEvent(
                    AnalyticsEvent("bsa_closure_multiple_ineligible")
                )
                else -> analytics.trackEvent(AnalyticsEvent(eventType))
            }
            else -> analytics.trackEvent(AnalyticsEvent(eventType))
        }
    }
}
