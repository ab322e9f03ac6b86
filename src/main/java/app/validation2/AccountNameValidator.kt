package app.validation2

class AccountNameValidator {
    
    companion object {
        /**
         * Regex for validating account names.
         *
         * Allows: letters (a-zA-Z), numbers (0-9), spaces, parentheses, apostrophes, and hyphens
         */
        private val NAME_PATTERN = Regex("^[a-zA-Z0-9 ()'\\-]*$")

    }
    
    /**
     * Validates an account name.
     *
     * @param text The account name to validate
     * @return PayeeAccountNameValidationResult containing validation status and error details
     */
    fun validate(text: String?): PayeeAccountNameValidationResult {
        // The empty string is EMPTY_OR_NULL. A whitespace-only name passes every check, because
        // spaces are allowed.
        if (text.isNullOrEmpty()) {
            return PayeeAccountNameValidationResult(
                isValid = false,
                errorType = AccountNameErrorType.EMPTY_OR_NULL,
                errorMessage = "Please enter an account name"
            )
        }
        
        // The maximum is 34 characters. A 35-character name is rejected.
        if (text.length >= 35) {
            return PayeeAccountNameValidationResult(
                isValid = false,
                errorType = AccountNameErrorType.LENGTH_EXCEEDED,
                errorMessage = "Account name must be less than 35 characters"
            )
        }

        // Runs only after the length check, so the message for a long name never mentions
        // characters.
        if (!matchesAllowedCharacters(text)) {
            return PayeeAccountNameValidationResult(
                isValid = false,
                errorType = AccountNameErrorType.INVALID_CHARACTERS,
                errorMessage = "Account name contains invalid characters. Only letters, numbers, spaces, parentheses, apostrophes, and hyphens are allowed"
            )
        }
        
        return PayeeAccountNameValidationResult(isValid = true)
    }
    
    /**
     * Checks if the account name contains only allowed characters.
     */
    fun matchesAllowedCharacters(text: String): Boolean {
        return NAME_PATTERN.matches(text)
    }
    
    /**
     * Truncates a string to the specified maximum length if it exceeds it.
     * Returns empty string for null input.
     */
    fun truncateToLength(text: String?, maxLength: Int = 35): String {
        // maxLength must not be negative, or substring throws. Length counts UTF-16 units, so a
        // surrogate pair can be split.
        return when {
            text == null -> ""
            text.length > maxLength -> text.substring(0, maxLength)
            else -> text
        }
    }
}
