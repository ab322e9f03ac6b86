package app.text

import au.com.valrevan.R

/** The strings that the SMS code and phone number recovery steps show; each is the app's R.string of the same name. */
object StringIds {
    @JvmField val maskedPhoneMessage: Int = R.string.maskedPhoneMessage
    @JvmField val pickerTitle: Int = R.string.pickerTitle
    @JvmField val resendCountdownMessage: Int = R.string.resendCountdownMessage
}
