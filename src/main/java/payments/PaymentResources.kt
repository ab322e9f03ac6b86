/*
 * Gathers the string resource ids that the business add payee form shows in its dialogs, so
 * screens refer to them by these constant names.
 */
package payments

import au.com.valrevan.R

/** The add payee form's dialogs (save failed, account lookup answers), as string resource ids. */
object PaymentResources {
    @JvmField val SAVE_PAYEE_ERROR_TITLE: Int = R.string.mbo_payee_save_error_title
    @JvmField val SAVE_PAYEE_ERROR_MESSAGE: Int = R.string.mbo_payee_save_error_message
    @JvmField val SAVE_PAYEE_ERROR_BUTTON: Int = R.string.mbo_payee_save_error_button
    /**
     * The no-record and account-closed ids form title and message pairs for the account lookup's
     * answer dialogs.
     */
    @JvmField val NO_RECORD_TITLE: Int = R.string.mbo_payee_no_record_title
    @JvmField val NO_RECORD_MESSAGE: Int = R.string.mbo_payee_no_record_message
    @JvmField val ACCOUNT_CLOSED_TITLE: Int = R.string.mbo_payee_account_closed_title
    @JvmField val ACCOUNT_CLOSED_MESSAGE: Int = R.string.mbo_payee_account_closed_message
    @JvmField val TOO_MANY_REQUESTS_ERROR: Int = R.string.mbo_payee_too_many_requests
}
