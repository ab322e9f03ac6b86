/*
 * Maps PasswordData to the first step still needing input: the MAC, then the phone number until
 * the user is authorised, then the new password. This stepFor overloads the MacData version, and
 * each determineStep is private to its file.
 */
package recover.presenter

import au.com.valrevan.recover.model.PasswordData
import au.com.valrevan.recover.model.RecoverStep
import au.com.valrevan.recover.model.RecoverStep.ENTER_MAC
import au.com.valrevan.recover.model.RecoverStep.ENTER_NEW_PASSWORD
import au.com.valrevan.recover.model.RecoverStep.ENTER_PHONE_NUMBER

fun stepFor(data: PasswordData): RecoverStep = determineStep(data)

private fun determineStep(data: PasswordData): RecoverStep {
    return when {
        data.mac.isNullOrBlank() -> ENTER_MAC
        data.phoneNumber.isNullOrBlank() || !data.userAuthorised -> ENTER_PHONE_NUMBER
        else -> ENTER_NEW_PASSWORD
    }
}
