// Stands for androidx.compose.ui.text.font.FontWeight.Companion.getBold, reached under the renamed getter a().
package androidx.compose.ui.text.font

/** FontWeight.Bold (700) under its renamed getter. */
fun FontWeight.Companion.a(): FontWeight = Bold
