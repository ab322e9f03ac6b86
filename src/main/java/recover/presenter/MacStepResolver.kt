/*
 * Maps MacData to the first step still unfinished, checking the name first and then all three date
 * parts plus the date validation flag, so an earlier gap always wins. A record that passes both
 * checks resolves to ENTER_EMAIL, whatever its email holds.
 */
package recover.presenter

import au.com.valrevan.recover.model.MacData
import au.com.valrevan.recover.model.RecoverStep
import au.com.valrevan.recover.model.RecoverStep.ENTER_DATE_OF_BIRTH
import au.com.valrevan.recover.model.RecoverStep.ENTER_EMAIL
import au.com.valrevan.recover.model.RecoverStep.ENTER_NAME

fun stepFor(data: MacData): RecoverStep = determineStep(data)

private fun determineStep(data: MacData): RecoverStep {
    return when {
        data.name.isNullOrBlank() || !data.hasValidatedName -> ENTER_NAME
        data.dobDay.isNullOrBlank()
                || data.dobMonth.isNullOrBlank()
                || data.dobYear.isNullOrBlank()
                || !data.hasValidatedDob -> ENTER_DATE_OF_BIRTH
        data.email.isNullOrBlank() -> ENTER_EMAIL
        else -> ENTER_EMAIL
    }
}
