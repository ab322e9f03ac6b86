// Stands for androidx.compose.ui.text.style.TextDecoration, under the renamed name app.text.TextDecoration, with its companion's values under renamed getter names.
package app.text

typealias TextDecoration = androidx.compose.ui.text.style.TextDecoration

/** TextDecoration.None. */
fun androidx.compose.ui.text.style.TextDecoration.Companion.none(): TextDecoration = TextDecoration.None

/** TextDecoration.Underline. */
fun androidx.compose.ui.text.style.TextDecoration.Companion.underline(): TextDecoration = TextDecoration.Underline

/** TextDecoration.LineThrough. */
fun androidx.compose.ui.text.style.TextDecoration.Companion.lineThrough(): TextDecoration = TextDecoration.LineThrough
