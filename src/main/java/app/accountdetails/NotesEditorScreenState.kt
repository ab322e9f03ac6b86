/*
 * Holds the read-only inputs for the notes editor, namely the loading flag, title, starting notes
 * and hint, and compares instances by the values of all four.
 */
package app.accountdetails

class NotesEditorScreenState(
    val isLoading: Boolean,
    val title: String,
    val notes: String,
    val hint: String,
) {

    /**
     * Two instances are equal exactly when all four properties match; the reference check is only
     * a shortcut.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotesEditorScreenState) return false

        if (isLoading != other.isLoading) return false
        if (title != other.title) return false
        if (notes != other.notes) return false
        if (hint != other.hint) return false

        return true
    }

    /**
     * Combines the four hashes with the multiply-by-31 scheme, so instances that are equal hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = isLoading.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + notes.hashCode()
        result = 31 * result + hint.hashCode()
        return result
    }

    override fun toString(): String {
        return "MboTransactionNotesEditorScreenState(isLoading=$isLoading, title=$title, notes=$notes, hint=$hint)"
    }
}
