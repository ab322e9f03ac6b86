/*
 * Wraps a plain string as an AnnotatedString that carries no style spans.
 */
package app.calrovio.view

import androidx.compose.ui.text.AnnotatedString

internal fun String.toAnnotatedString(): AnnotatedString = AnnotatedString(this)
