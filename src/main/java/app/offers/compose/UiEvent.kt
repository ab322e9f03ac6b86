/*
 * UI events: either nothing to do, or a snackbar with a predefined or custom message.
 */
package app.offers.compose

sealed interface UiEvent {
    object NoAction : UiEvent
    data class ShowSnackbar(
        val message: SnackbarMessage? = null,
        val customMessage: String? = null,
    ) : UiEvent
}
