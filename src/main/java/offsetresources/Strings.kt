package offsetresources

import au.com.valrevan.R

/** The offset home loan selection's strings; each is one of the app's string resources. */
object Strings {
    @JvmField val accountSelectorHeader: Int = R.string.h29offset_account_selector_header
    @JvmField val accountSelectorInfo: Int = R.string.h29offset_account_selector_info
    @JvmField val accountSelectorWarning: Int = R.string.h29offset_account_selector_warning
    @JvmField val cancelButton: Int = R.string.h29offset_cancel_button
    @JvmField val continueButton: Int = R.string.h29offset_continue_button
    @JvmField val learnMore: Int = R.string.h29offset_learn_more
    @JvmField val learnMoreLink: Int = R.string.h29offset_learn_more_link
}
