// Stands for androidx.compose.ui.text.AnnotatedString.
package app.ui.typography

/** Compose's AnnotatedString (styled rich text) under a renamed name. */
typealias e_2 = androidx.compose.ui.text.AnnotatedString
