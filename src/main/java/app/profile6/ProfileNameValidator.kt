package app.profile6

import au.com.valrevan.calterex.ui.screen.NameValidationError

object ProfileNameValidator {

    /**
     * Validate the profile name
     * and return the [NameValidationError] error
     * if the input is invalid
     */
    fun String.validate(usedProfileNames: List<String>): NameValidationError? {
        if (isBlank()) return NameValidationError.EMPTY_NAME_ERROR

        // Only the input is trimmed and lowercased, so usedProfileNames must already be in that
        // form to match.
        val cleanedProfileName = trim().lowercase()
        if (cleanedProfileName in usedProfileNames) {
            return NameValidationError.USED_NAME_ERROR
        }
        return null
    }
}
