package app.ui.components

/** The design system's spinner steps under the package these screens import them from. */
typealias SpinnerSize = mqui.compose.Scale
