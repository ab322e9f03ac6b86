/*
 * Holds the six display strings that one full-screen confirmation screen renders.
 */
package agreement.ui

internal data class FullScreenConfirmUiState(
    val title: String,
    val header: String,
    val infoMessage: String,
    val additionalMessage: String,
    val confirmButton: String,
    val cancelButton: String,
)
