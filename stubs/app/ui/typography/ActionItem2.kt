// Stands for androidx.compose.ui.text.AnnotatedString.
package app.ui.typography

/** Compose's AnnotatedString under a renamed name, for the Kotlin files that use it. */
typealias ActionItem2 = androidx.compose.ui.text.AnnotatedString
