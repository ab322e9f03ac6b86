package designsystem.components

/** The button's width mode under the name the filter screens import; it is [mqui.compose.WidthMode]. */
typealias ButtonWidth = mqui.compose.WidthMode

/** The button sizes (S and L) under the name the filter screens import; it is [mqui.compose.ButtonSize]. */
typealias ButtonSize = mqui.compose.ButtonSize

/** The look of a button (primary, secondary, text, ...) under the name the filter screens import; it is [mqui.compose.ButtonVariant]. */
typealias ButtonStyle = mqui.compose.ButtonVariant
