/*
 * Declares the error surface shared by recovery screens: an ErrorCopy, or a titled dialog, plus a
 * callback when the error is dismissed.
 */
package mvp.view

import app.errors5.ErrorCopy

interface RecoverErrorView {
    fun showRecoverError(recoverError: ErrorCopy)

    fun onErrorDismissed()

    fun showRecoverErrorDialog(data: RecoverErrorDialogData)

    data class RecoverErrorDialogData(
        val title: String,
        val message: String,
        val canCloseFlow: Boolean = false
    )
}
