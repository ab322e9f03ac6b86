package app.transaction.category

/**
 * The notes editing screen as it shows itself: the notes in the field, an error dialog or a short
 * error message, and the edited notes handed back to its caller as it closes.
 */
interface UpdateNotesView : DescriptionInputView {

    override fun showError(errorMessage: String)

    fun showSnackbarError(errorMessage: String)

    /** Hands the edited notes back to the screen that opened this one, and closes. */
    fun returnUpdatedNotes(notes: String)

    fun setNotes(notes: String?)

    fun close()

    /** The notes presenters speak to the screen as a DescriptionInputView; each call is one of this screen's own. */
    override fun showNotes(notes: String?) = setNotes(notes)

    override fun showLoadError(errorMessage: String) = showError(errorMessage)

    override fun showSaveError(errorMessage: String) = showSnackbarError(errorMessage)

    override fun showUnsavedNotes(notes: String) = returnUpdatedNotes(notes)

    override fun navigateBack() = close()

    override fun closeScreen() = close()
}
