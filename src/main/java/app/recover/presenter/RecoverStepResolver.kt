/*
 * Maps password data to the first recovery step still missing input, checking the mac, then the
 * phone and OTP token, then the SMS code and its validated token.
 */
package app.recover.presenter

import au.com.valrevan.recover.model.PasswordData
import au.com.valrevan.recover.model.RecoverStep

/** Works out which recovery step the entered data has reached. */
object RecoverStepResolver {

    fun resolveStep(data: PasswordData) = determineStep(data)

    private fun determineStep(data: PasswordData): RecoverStep {
        val mac = data.mac
        // A filled-in mac still counts as ENTER_MAC until next has been pressed on that screen.
        if (mac.isNullOrBlank() || !data.hasClickedNextOnMacScreen)
            return RecoverStep.ENTER_MAC
        if (data.phoneNumber.isNullOrBlank() || data.generatedOtpToken.isNullOrBlank())
            return RecoverStep.ENTER_PHONE_NUMBER
        if (data.smsCode.isNullOrBlank() || data.validateOtpToken.isNullOrBlank()) {
            return RecoverStep.ENTER_SMS
        }
        return RecoverStep.ENTER_NEW_PASSWORD
    }
}
