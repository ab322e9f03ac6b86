package app.transaction.category

import au.com.valrevan.mvp.MvpView
import disposables.Disposable

/**
 * A screen that edits a free-text description (a transaction's or a payment's notes): it shows the
 * loaded text, a progress dialog while saving, the errors of loading and saving, and closes once the
 * text is saved.
 */
interface DescriptionInputView : MvpView {

    fun showNotes(notes: String?)

    fun showProgressDialog(message: String?, vararg disposable: Disposable)

    fun hideProgressDialog()

    fun showError(errorMessage: String)

    fun showLoadError(errorMessage: String)

    fun showSaveError(errorMessage: String)

    /** Hands back text that could not be saved because there is no transaction to save it to. */
    fun showUnsavedNotes(notes: String)

    fun navigateBack()

    fun closeScreen()
}
