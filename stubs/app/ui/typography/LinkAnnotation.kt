// Stands for androidx.compose.ui.text.LinkAnnotation.
package app.ui.typography

/**
 * The renamed form of what Compose's own clickable span does on a click: hands the click to the
 * annotation's interaction listener; an annotation with no listener does nothing.
 */
fun androidx.compose.ui.text.LinkAnnotation.handleClick() {
    linkInteractionListener?.onClick(this)
}
