package app.ui.components

import mqui.compose.HelpTextState

/**
 * The state of a compose text field: it picks the field's indicator line, its icon tint and the
 * state of the help text shown under it.
 */
enum class FieldState {
    DEFAULT,
    ERROR,
    SUCCESS,
    DISABLED;

    /** The help text under a field in this state shows the matching help text state. */
    fun toHelpTextState(): HelpTextState = when (this) {
        DEFAULT -> HelpTextState.DEFAULT
        ERROR -> HelpTextState.ERROR
        SUCCESS -> HelpTextState.SUCCESS
        DISABLED -> HelpTextState.DISABLED
    }
}
