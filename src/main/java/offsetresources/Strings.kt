package offsetresources

import au.com.valrevan.R

/** The offset home loan selection's strings; each is one of the app's string resources. */
object Strings {
    @JvmField val accountSelectorHeader: Int = R.string.account_selector_header
    @JvmField val accountSelectorInfo: Int = R.string.account_selector_info
    @JvmField val accountSelectorWarning: Int = R.string.account_selector_warning
    @JvmField val cancelButton: Int = R.string.cancel_button
    @JvmField val continueButton: Int = R.string.continue_button
    @JvmField val learnMore: Int = R.string.offset_learn_more
    @JvmField val learnMoreLink: Int = R.string.learn_more_link
}
