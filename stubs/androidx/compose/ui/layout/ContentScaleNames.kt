// Stands for androidx.compose.ui.layout.ContentScale.Companion (its Fit getter under the renamed name e).
package androidx.compose.ui.layout

/** ContentScale.Fit, the scale an Image takes when none is given, under its renamed getter e. */
val ContentScale.Companion.e: ContentScale get() = ContentScale.Fit
