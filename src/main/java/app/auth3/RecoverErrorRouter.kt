/*
 * Sorts each listed ErrorCopy into one of three view reactions: the view's own error display, a
 * dialog, or simply dismissing the error.
 */
package app.auth3

import app.errors5.ErrorCopy
import mvp.view.RecoverErrorView

fun ErrorCopy.routeError(view: RecoverErrorView) {
    when (this) {
        // These pass the error itself to the view.
        ErrorCopy.ACCOUNT_BLOCKED,
        ErrorCopy.SESSION_TIME_OUT,
        ErrorCopy.MULTIPLE_MACS,
        ErrorCopy.CAN_NOT_SEND_SMS,
            -> view.showRecoverError(this)
        // These build a dialog from the error's own title and message.
        ErrorCopy.INVALID_DETAILS,
        ErrorCopy.INVALID_TOKEN,
            -> view.showRecoverErrorDialog(RecoverErrorView.RecoverErrorDialogData(title, message))
        // These show nothing and only report the error as dismissed.
        ErrorCopy.PASSPHRASE_USED_PAST_6_TIMES,
        ErrorCopy.PASSPHRASE_COMMON -> view.onErrorDismissed()
    }
}

/** The same, with the error passed as an argument, as the presenters call it. */
@JvmName("routeErrorOf")
fun routeError(error: ErrorCopy, view: RecoverErrorView) = error.routeError(view)
