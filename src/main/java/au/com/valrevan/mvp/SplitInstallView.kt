package au.com.valrevan.mvp

import android.content.DialogInterface
import iu.c_2

/**
 * Because disposable is vararg, showProgressDialog may receive none. cancellable is nullable, so
 * implementations must decide what null means.
 */
interface SplitInstallView : MvpView {
    /**
     * Shows a progress dialog.
     *
     * @param message Dialog message
     * @param disposable Observable teardown event
     */
    fun showProgressDialog(message: String, vararg disposable: c_2)

    /**
     * Shows an error dialog.
     *
     * @param title Dialog title
     * @param message Error message
     * @param positiveAction Positive button label and action
     * @param negativeAction Negative button label and action
     * @param cancellable Can the dialog be cancelled
     */
    fun showErrorDialog(title: String, message: String, positiveAction: Pair<String, (DialogInterface) -> Any?>,
                        negativeAction: Pair<String, (DialogInterface) -> Any?>, cancellable: Boolean?)

    /**
     * Hide progress dialog
     */
    fun hideProgressDialog(): Unit
}
