package app.ui.components

/** The design system's button sizes under the package these screens import them from. */
typealias ButtonSize = mqui.compose.ButtonSize
