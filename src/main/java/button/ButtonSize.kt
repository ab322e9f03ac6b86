package button

/** The button sizes under the name these files import; it is [mqui.compose.ButtonSize]. */
typealias ButtonSize = mqui.compose.ButtonSize
