package state

/**
 * Shared values of the list items.
 */
object AccountsUiState {
    /** The message a list item carries once the user has dismissed it. */
    const val DISMISSED_MESSAGE = "dismissed"
}
