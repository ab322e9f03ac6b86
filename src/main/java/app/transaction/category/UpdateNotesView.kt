package app.transaction.category

/**
 * The notes editing screen as it shows itself: the notes in the field, an error dialog or a short
 * error message, and the edited notes handed back to its caller as it closes.
 */
interface UpdateNotesView {

    fun showError(errorMessage: String)

    fun showSnackbarError(errorMessage: String)

    /** Hands the edited notes back to the screen that opened this one, and closes. */
    fun returnUpdatedNotes(notes: String)

    fun setNotes(notes: String?)

    fun close()
}
