package app.ui.components

/** The look of a design-system button under the name these screens import; it is [mqui.compose.ButtonVariant]. */
typealias ButtonStyle = mqui.compose.ButtonVariant
