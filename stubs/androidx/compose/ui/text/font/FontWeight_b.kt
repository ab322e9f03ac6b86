// Stands for androidx.compose.ui.text.font.FontWeight.Companion.getLight, reached under the renamed getter b().
package androidx.compose.ui.text.font

/** FontWeight.Light (300) under its renamed getter. */
fun FontWeight.Companion.b(): FontWeight = Light
