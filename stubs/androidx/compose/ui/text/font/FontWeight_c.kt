// Stands for androidx.compose.ui.text.font.FontWeight.Companion.getMedium, reached under the renamed getter c().
package androidx.compose.ui.text.font

/** FontWeight.Medium (500) under its renamed getter. */
fun FontWeight.Companion.c(): FontWeight = Medium
