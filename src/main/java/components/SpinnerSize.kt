package components

/** The spinner's size steps under the name this package's importers use: [mqui.compose.Scale]. */
typealias SpinnerSize = mqui.compose.Scale
