/*
 * Failure reasons TdInstructionsMapper returns when it cannot build instruction UI models.
 */
package app.termdeposit3

internal enum class TdInstructionError {
    PENDING_ACCOUNT_CLOSURE,
    GENERIC_ERROR
}
