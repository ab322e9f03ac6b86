// Stands for androidx.compose.ui.text.font.FontWeight.Companion, reached under the renamed name f, and its Normal weight under the renamed getter d().
package androidx.compose.ui.text.font

/** FontWeight's companion under its renamed field name; it is the companion itself. */
val FontWeight.Companion.f: FontWeight.Companion
    get() = this
