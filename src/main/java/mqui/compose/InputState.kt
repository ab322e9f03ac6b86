package mqui.compose

/** The state an input field shows: as normal, or in error (its outline and help text turn red). */
enum class InputState {
    DEFAULT,
    ERROR,
}
