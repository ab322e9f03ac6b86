/*
 * Holds string resource ids as plain static fields, because @JvmField on an object's property lets
 * Java callers read them directly. Each field is read once from R when the object is first used.
 */
package onboarding

/** The string resources that these files name; each is the app's resource of the same name. */
object StringIds {
    /**
     * Four code message strings: three with numeric suffixes, kept as in the resource names, and
     * one default.
     */
    @JvmField val codeMessage333333333: Int = au.com.valrevan.R.string.codeMessage333333333
    @JvmField val codeMessage444444441: Int = au.com.valrevan.R.string.codeMessage444444441
    @JvmField val codeMessage555555555: Int = au.com.valrevan.R.string.codeMessage555555555
    @JvmField val codeMessageDefault: Int = au.com.valrevan.R.string.codeMessageDefault
    /**
     * Expiry texts: a date suffix, an error's title, message and call to action, and a warning
     * message.
     */
    @JvmField val expiryDateSuffix: Int = au.com.valrevan.R.string.expiryDateSuffix
    @JvmField val expiryErrorCta: Int = au.com.valrevan.R.string.expiryErrorCta
    @JvmField val expiryErrorMessage: Int = au.com.valrevan.R.string.expiryErrorMessage
    @JvmField val expiryErrorTitle: Int = au.com.valrevan.R.string.expiryErrorTitle
    @JvmField val expiryWarningMessage: Int = au.com.valrevan.R.string.expiryWarningMessage
    /**
     * The generic error's call to action, message and title.
     */
    @JvmField val genericErrorCta: Int = au.com.valrevan.R.string.genericErrorCta
    @JvmField val genericErrorMessage: Int = au.com.valrevan.R.string.genericErrorMessage
    @JvmField val genericErrorTitle: Int = au.com.valrevan.R.string.genericErrorTitle
    /**
     * Two lettered reason labels and a default label.
     */
    @JvmField val reasonALabel: Int = au.com.valrevan.R.string.reasonALabel
    @JvmField val reasonBLabel: Int = au.com.valrevan.R.string.reasonBLabel
    @JvmField val reasonDefaultLabel: Int = au.com.valrevan.R.string.reasonDefaultLabel
    /**
     * The secondary error's call to action, message and title, then the session timeout message.
     */
    @JvmField val secondaryErrorCta: Int = au.com.valrevan.R.string.secondaryErrorCta
    @JvmField val secondaryErrorMessage: Int = au.com.valrevan.R.string.secondaryErrorMessage
    @JvmField val secondaryErrorTitle: Int = au.com.valrevan.R.string.secondaryErrorTitle
    @JvmField val sessionTimedOutMessage: Int = au.com.valrevan.R.string.sessionTimedOutMessage
}
