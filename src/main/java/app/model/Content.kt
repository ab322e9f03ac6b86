/*
 * Sealed content model; its Text variant carries styled AnnotatedString text.
 */
package app.model

import androidx.compose.ui.text.AnnotatedString

sealed class Content {

    data class Text(
        val content: AnnotatedString
    ) : Content()
}
