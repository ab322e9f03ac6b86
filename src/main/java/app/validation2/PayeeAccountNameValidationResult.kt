package app.validation2

/**
 * Result of payee account name validation
 */
data class PayeeAccountNameValidationResult(
    val isValid: Boolean,
    val errorType: AccountNameErrorType? = null,
    val errorMessage: String? = null,
)
