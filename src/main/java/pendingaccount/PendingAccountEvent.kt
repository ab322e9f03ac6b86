/*
 * Events held in PendingAccountState.event: a cancel with a force-offboard flag, a snackbar with
 * an optional error type, or a dismiss.
 */
package pendingaccount

sealed interface PendingAccountEvent {
    data class CancelApplicationEvent(val forceOffBoard: Boolean) : PendingAccountEvent
    data class ShowSnackbar(val message: PendingErrorType?) : PendingAccountEvent
    object DismissEvent: PendingAccountEvent
}
