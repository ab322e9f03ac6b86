package app.validation2

/**
 * Error types for payee account name validation
 */
enum class AccountNameErrorType {
    /**
     * The validator checks these in declaration order and reports only the first failure.
     */
    EMPTY_OR_NULL,
    LENGTH_EXCEEDED,
    INVALID_CHARACTERS
}
