package components

/** The spinner's colour styles under the name this package's importers use: [mqui.compose.Variant]. */
typealias SpinnerStyle = mqui.compose.Variant
