package strings

import au.com.valrevan.R

/** The offset application's error state strings; each is one of the app's string resources. */
object OffsetStrings {
    @JvmField val genericErrorTitle: Int = R.string.offset_error_generic_title
    @JvmField val retryLabel: Int = R.string.offset_error_retry
    @JvmField val backToAccountsLabel: Int = R.string.offset_error_back_to_accounts
    @JvmField val ineligibleTitle: Int = R.string.offset_error_ineligible_title
    @JvmField val ineligibleMessage: Int = R.string.offset_error_ineligible_message
    @JvmField val ineligibleLinkText: Int = R.string.offset_error_ineligible_link_text
    @JvmField val ineligibleLinkUrl: Int = R.string.offset_error_ineligible_link_url
}
