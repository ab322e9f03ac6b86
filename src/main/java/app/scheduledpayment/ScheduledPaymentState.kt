package app.scheduledpayment

//view state for the Scheduled Payment screen.
sealed class ScheduledPaymentState {
    object ErrorState : ScheduledPaymentState()
    object CutOffPassedState : ScheduledPaymentState()
    /**
     * Published only after a delete completes; msg is the caller-supplied confirmation text.
     */
    data class SUCCESS(val msg: String) : ScheduledPaymentState()
    object LoadingState : ScheduledPaymentState()
}
