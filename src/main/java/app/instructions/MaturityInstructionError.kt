package app.instructions

/**
 * Why the my-instructions screen could not show the instructions: the account is being closed, or
 * anything else went wrong.
 */
enum class MaturityInstructionError {
    GENERIC_ERROR,
    PENDING_ACCOUNT_CLOSURE,
}
