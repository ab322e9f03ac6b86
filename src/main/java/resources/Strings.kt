package resources

import au.com.valrevan.R

/** The strings that the screens name under resources.Strings; each is the app's R.string of the same name. */
object Strings {
    @JvmField val accounts_grouping_title: Int = R.string.accounts_grouping_title
    @JvmField val confirmation_dialog_title: Int = R.string.confirmation_dialog_title
    @JvmField val confirmation_dialog_message: Int = R.string.confirmation_dialog_message
    @JvmField val confirmation_dialog_button: Int = R.string.confirmation_dialog_button
    @JvmField val save_error_title: Int = R.string.save_error_title
    @JvmField val save_error_retry: Int = R.string.save_error_retry
    @JvmField val save_error_discard: Int = R.string.save_error_discard
    @JvmField val selection_rejected_message: Int = R.string.selection_rejected_message
    @JvmField val openTdConfirmTitle: Int = R.string.openTdConfirmTitle
    @JvmField val openTdConfirmHeader: Int = R.string.openTdConfirmHeader
    @JvmField val applicationPendingTitle: Int = R.string.applicationPendingTitle
    @JvmField val applicationPendingHeader: Int = R.string.applicationPendingHeader
    @JvmField val applicationPendingDescription: Int = R.string.applicationPendingDescription
    @JvmField val genericError: Int = R.string.generic_error
    @JvmField val tryAgain: Int = R.string.try_again
    @JvmField val backToDashboard: Int = R.string.go_to_dashboard
}
