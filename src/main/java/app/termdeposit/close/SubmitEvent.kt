package app.termdeposit.close

/**
 * Events that may occur while on a close account screen.
 */
internal sealed interface SubmitEvent {

    /**
     * The back button was clicked.
     */
    object NavigateBack : SubmitEvent

    /**
     * The cancel button was clicked.
     */
    object Cancel : SubmitEvent

    /**
     * The confirm button was clicked.
     */
    object Confirm : SubmitEvent

    /**
     * The done button was clicked.
     */
    object Done : SubmitEvent

    /**
     * The submission was successful.
     */
    data class SubmitSuccess(val isPollingTimedOut: Boolean) : SubmitEvent
}
