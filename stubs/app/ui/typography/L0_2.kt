// Stands for androidx.compose.ui.text.SpanStyle.
package app.ui.typography

/** Compose's SpanStyle (the style of a span of text) under a renamed name. */
typealias L0_2 = androidx.compose.ui.text.SpanStyle
