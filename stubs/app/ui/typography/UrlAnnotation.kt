// Stands for androidx.compose.ui.text.UrlAnnotation.
package app.ui.typography

/** Compose's UrlAnnotation (a URL attached to a range of an AnnotatedString) under a renamed package. */
@Suppress("DEPRECATION")
typealias UrlAnnotation = androidx.compose.ui.text.UrlAnnotation
