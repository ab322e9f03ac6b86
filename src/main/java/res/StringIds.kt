/*
 * Collects string ids as static fields readable from Kotlin and Java alike; it shares its name
 * with resource.StringIds, which holds only the recover screen's product name, so the import picks
 * the set.
 */
package res

/** The strings that these files name; each is the app's resource of the same name. */
object StringIds {
    @JvmField val callLabel: Int = au.com.valrevan.R.string.callLabel
    @JvmField val cancel: Int = au.com.valrevan.R.string.cancel
    @JvmField val cancel_setup_message: Int = au.com.valrevan.R.string.cancel_setup_message
    @JvmField val cancel_setup_title: Int = au.com.valrevan.R.string.cancel_setup_title
    @JvmField val cashbackExpiry: Int = au.com.valrevan.R.string.cashbackExpiry
    @JvmField val confirm: Int = au.com.valrevan.R.string.confirm
    @JvmField val helpMessage: Int = au.com.valrevan.R.string.helpMessage
    /**
     * helpMessage and helpMessageArg are separate resources, as are supportPhone and
     * supportPhoneAlt; changing one leaves the other as it was.
     */
    @JvmField val helpMessageArg: Int = au.com.valrevan.R.string.helpMessageArg
    @JvmField val helpUrl: Int = au.com.valrevan.R.string.helpUrl
    @JvmField val hintHome: Int = au.com.valrevan.R.string.hintHome
    @JvmField val hintNextStep: Int = au.com.valrevan.R.string.hintNextStep
    @JvmField val lockedMessage: Int = au.com.valrevan.R.string.lockedMessage
    @JvmField val loginLabel: Int = au.com.valrevan.R.string.loginLabel
    @JvmField val logout_message: Int = au.com.valrevan.R.string.logout_message
    @JvmField val noExpiry: Int = au.com.valrevan.R.string.noExpiry
    @JvmField val ok: Int = au.com.valrevan.R.string.ok
    @JvmField val phoneHelpFormat: Int = au.com.valrevan.R.string.phoneHelpFormat
    @JvmField val primaryButtonFormat: Int = au.com.valrevan.R.string.primaryButtonFormat
    @JvmField val primaryLabel: Int = au.com.valrevan.R.string.primaryLabel
    @JvmField val retryLabel: Int = au.com.valrevan.R.string.retryLabel
    @JvmField val retry_prompt: Int = au.com.valrevan.R.string.retry_prompt
    @JvmField val secondaryLabel: Int = au.com.valrevan.R.string.secondaryLabel
    @JvmField val sessionButtonLabel: Int = au.com.valrevan.R.string.sessionButtonLabel
    @JvmField val supportArg: Int = au.com.valrevan.R.string.supportArg
    @JvmField val supportButtonFormat: Int = au.com.valrevan.R.string.supportButtonFormat
    @JvmField val supportLink: Int = au.com.valrevan.R.string.supportLink
    @JvmField val supportPhone: Int = au.com.valrevan.R.string.supportPhone
    @JvmField val supportPhoneAlt: Int = au.com.valrevan.R.string.supportPhoneAlt
    /**
     * urlTemplate, helpUrl and supportLink are string resources, so each can differ per resource
     * qualifier, such as locale, without a code change.
     */
    @JvmField val urlTemplate: Int = au.com.valrevan.R.string.urlTemplate
    @JvmField val validityPeriodFormat: Int = au.com.valrevan.R.string.validityPeriodFormat
}
