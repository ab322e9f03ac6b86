// Stands for androidx.compose.ui.text.LinkAnnotation.
package app.ui.typography

/** Compose's LinkAnnotation (a link or clickable part of an AnnotatedString) under a renamed package. */
typealias LinkAnnotation = androidx.compose.ui.text.LinkAnnotation

/**
 * The renamed form of what Compose's own clickable span does on a click: hands the click to the
 * annotation's interaction listener; an annotation with no listener does nothing.
 */
fun androidx.compose.ui.text.LinkAnnotation.handleClick() {
    linkInteractionListener?.onClick(this)
}
