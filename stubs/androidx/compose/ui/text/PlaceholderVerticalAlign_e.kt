// Stands for androidx.compose.ui.text.PlaceholderVerticalAlign.Companion.getTextCenter, reached under the renamed getter e().
package androidx.compose.ui.text

/** PlaceholderVerticalAlign.TextCenter under its renamed getter: the placeholder centred on the line's text. */
fun PlaceholderVerticalAlign.Companion.e(): PlaceholderVerticalAlign = TextCenter
