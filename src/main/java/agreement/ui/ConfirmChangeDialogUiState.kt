/*
 * Immutable value holding a pause flag and a payee string, compared by value.
 */
package agreement.ui

data class ConfirmChangeDialogUiState(
    val isPause: Boolean,
    val payee: String
)
