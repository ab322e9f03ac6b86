/*
 * Gathers string ids as static fields for Kotlin and Java callers, separate from StringIds and
 * StringRes in the same package, so a new string belongs in whichever object its callers already
 * import.
 */
package res

/** The strings that these files name; each is the app's resource of the same name. */
object Strings {
    @JvmField val accountLevelLimitText: Int = au.com.valrevan.R.string.accountLevelLimitText
    @JvmField val authenticatorRequiredText: Int = au.com.valrevan.R.string.authenticatorRequiredText
    @JvmField val availableFundsText: Int = au.com.valrevan.R.string.availableFundsText
    /**
     * The three currency_info strings keep snake case field names and sit beside the currency_info
     * drawable in DrawableIds.
     */
    @JvmField val currency_info_close: Int = au.com.valrevan.R.string.currency_info_close
    @JvmField val currency_info_description: Int = au.com.valrevan.R.string.currency_info_description
    @JvmField val currency_info_title: Int = au.com.valrevan.R.string.currency_info_title
    /**
     * The daily limit set has five strings: a title and a text for two-factor, an alert title, a
     * scheduled text and a plain text.
     */
    @JvmField val dailyLimit2faText: Int = au.com.valrevan.R.string.dailyLimit2faText
    @JvmField val dailyLimit2faTitle: Int = au.com.valrevan.R.string.dailyLimit2faTitle
    @JvmField val dailyLimitAlertTitle: Int = au.com.valrevan.R.string.dailyLimitAlertTitle
    @JvmField val dailyLimitScheduledText: Int = au.com.valrevan.R.string.dailyLimitScheduledText
    @JvmField val dailyLimitText: Int = au.com.valrevan.R.string.dailyLimitText
    @JvmField val discountFormat: Int = au.com.valrevan.R.string.discountFormat
    @JvmField val endToEndLabel: Int = au.com.valrevan.R.string.endToEndLabel
    @JvmField val helpCentreText: Int = au.com.valrevan.R.string.helpCentreText
    @JvmField val issuerTnc: Int = au.com.valrevan.R.string.issuerTnc
    @JvmField val paymentHint: Int = au.com.valrevan.R.string.paymentHint
    /**
     * supplierTnc and supplierTncInStore are two separate strings, kept next to issuerTnc.
     */
    @JvmField val supplierTnc: Int = au.com.valrevan.R.string.supplierTnc
    @JvmField val supplierTncInStore: Int = au.com.valrevan.R.string.supplierTncInStore
    @JvmField val transferHint: Int = au.com.valrevan.R.string.transferHint
}
