/*
 * Holds the string ids of the password, username, mac, support, trip and spending screens as
 * static Int fields named exactly as their resources. Each is read through @JvmField as a plain
 * field, assigned from R.string when the object first loads.
 */
package resources

/** The strings that these files name; each is the app's resource of the same name. */
object StringIds {
    @JvmField val alphabeticLabel: Int = au.com.valrevan.R.string.alphabeticLabel
    @JvmField val appName: Int = au.com.valrevan.R.string.appName
    @JvmField val contactSupportMessage: Int = au.com.valrevan.R.string.contactSupportMessage
    @JvmField val contactSupportTitle: Int = au.com.valrevan.R.string.contactSupportTitle
    @JvmField val income_title: Int = au.com.valrevan.R.string.income_title
    /**
     * lengthPassphraseLabel and lengthPasswordLabel are separate strings, so the passphrase and
     * password wordings can differ and each must be edited on its own.
     */
    @JvmField val lengthPassphraseLabel: Int = au.com.valrevan.R.string.lengthPassphraseLabel
    @JvmField val lengthPasswordLabel: Int = au.com.valrevan.R.string.lengthPasswordLabel
    @JvmField val loadingMessage: Int = au.com.valrevan.R.string.loadingMessage
    @JvmField val macAddressMessage: Int = au.com.valrevan.R.string.macAddressMessage
    @JvmField val macLabel: Int = au.com.valrevan.R.string.macLabel
    @JvmField val minimumLengthError: Int = au.com.valrevan.R.string.minimumLengthError
    @JvmField val navigateHomeMessage: Int = au.com.valrevan.R.string.navigateHomeMessage
    @JvmField val nextStepMessage: Int = au.com.valrevan.R.string.nextStepMessage
    @JvmField val nonAlphabeticLabel: Int = au.com.valrevan.R.string.nonAlphabeticLabel
    @JvmField val passwordRequired: Int = au.com.valrevan.R.string.passwordRequired
    @JvmField val passwordReusedTitle: Int = au.com.valrevan.R.string.passwordReusedTitle
    /**
     * repeatInRowLabel and repeatLabel are distinct strings, as are alphabeticLabel and
     * nonAlphabeticLabel; each label is its own resource.
     */
    @JvmField val repeatInRowLabel: Int = au.com.valrevan.R.string.repeatInRowLabel
    @JvmField val repeatLabel: Int = au.com.valrevan.R.string.repeatLabel
    /**
     * spend_income_title, spent_title and income_title are three separate titles kept in snake
     * case.
     */
    @JvmField val spend_income_title: Int = au.com.valrevan.R.string.spend_income_title
    @JvmField val spent_title: Int = au.com.valrevan.R.string.spent_title
    @JvmField val supportLinkLabel: Int = au.com.valrevan.R.string.supportLinkLabel
    @JvmField val supportPhoneLabel: Int = au.com.valrevan.R.string.supportPhoneLabel
    @JvmField val transactionMode: Int = au.com.valrevan.R.string.transactionMode
    @JvmField val tripDates: Int = au.com.valrevan.R.string.tripDates
    /**
     * unlockMacTitle and unlockMacMessage pair a title with a message as two ids.
     */
    @JvmField val unlockMacMessage: Int = au.com.valrevan.R.string.unlockMacMessage
    @JvmField val unlockMacTitle: Int = au.com.valrevan.R.string.unlockMacTitle
    @JvmField val usernameMessage: Int = au.com.valrevan.R.string.usernameMessage
    @JvmField val weirdCharacterLabel: Int = au.com.valrevan.R.string.weirdCharacterLabel
}
