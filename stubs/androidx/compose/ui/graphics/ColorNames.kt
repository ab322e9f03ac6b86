// Stands for androidx.compose.ui.graphics.Color (its companion value Unspecified under the renamed name k).
package androidx.compose.ui.graphics

/** Color.Unspecified under its renamed name: a colour parameter given it falls back to its default. */
val Color.Companion.k: Color
    get() = Color.Unspecified
