package agreement.ui

/**
 * Outcome of an agreement transition.
 */
sealed class AgreementTransitionResult {
    object Idle : AgreementTransitionResult()

    object Submitting : AgreementTransitionResult()

    /**
     * Cancelled is its own outcome, separate from TransitionError, and carries no retry flag.
     */
    object Cancelled : AgreementTransitionResult()

    /** Transition succeeded. */
    data class Success(val successAgreement: SuccessAgreementUiData) : AgreementTransitionResult()

    /** Transition failed. [retryable] indicates whether the user can retry. */
    data class TransitionError(val retryable: Boolean) : AgreementTransitionResult()
}
