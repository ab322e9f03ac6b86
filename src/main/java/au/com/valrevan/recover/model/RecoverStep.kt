/*
 * Lists the recovery steps and turns each into a localized title through Android Resources.
 * getTitle has a branch for every step, while getUnlockMacTitle only handles the first three.
 */
package au.com.valrevan.recover.model

import strings.StringIds
import android.content.res.Resources

enum class RecoverStep {
    ENTER_MAC,
    ENTER_PHONE_NUMBER,
    ENTER_SMS,
    ENTER_NEW_PASSWORD,
    ENTER_NAME,
    ENTER_DATE_OF_BIRTH,
    ENTER_EMAIL;

    fun getTitle(resources: Resources): String {
        return when (this) {
            ENTER_MAC -> resources.getString(StringIds.recoverMacTitle)
            ENTER_PHONE_NUMBER -> resources.getString(StringIds.recoverPhoneNumberTitle)
            ENTER_SMS -> resources.getString(StringIds.recoverSmsTitle)
            ENTER_NEW_PASSWORD -> resources.getString(StringIds.recoverNewPasswordTitle)
            // The name title is a format string whose argument is itself looked up as another
            // string resource and substituted in.
            ENTER_NAME -> resources.getString(StringIds.recoverNameTitle, resources.getString(StringIds.titleFormatArgument))
            ENTER_DATE_OF_BIRTH -> resources.getString(StringIds.recoverDateOfBirthTitle)
            ENTER_EMAIL -> resources.getString(StringIds.recoverEmailTitle)
        }
    }

    /**
     * Only ENTER_MAC, ENTER_PHONE_NUMBER and ENTER_SMS are accepted; any other step throws
     * IllegalStateException naming the step.
     */
    fun getUnlockMacTitle(resources: Resources): String {
        return when (this) {
            // Like the name title, the MAC title fills in the shared title argument string.
            ENTER_MAC -> resources.getString(StringIds.unlockMacTitle, resources.getString(StringIds.titleFormatArgument))
            ENTER_PHONE_NUMBER -> resources.getString(StringIds.unlockPhoneNumberTitle)
            ENTER_SMS -> resources.getString(StringIds.unlockSmsTitle)
            else -> throw IllegalStateException("State unknown $this")
        }
    }
}
