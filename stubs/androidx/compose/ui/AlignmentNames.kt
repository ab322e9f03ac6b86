// Stands for androidx.compose.ui.Alignment.Companion (its Start, TopStart and Center getters under the renamed names k, o and e).
package androidx.compose.ui

/** Alignment.Start under its renamed getter k. */
fun Alignment.Companion.k(): Alignment.Horizontal = Alignment.Start

/** Alignment.TopStart under its renamed getter o. */
fun Alignment.Companion.o(): Alignment = Alignment.TopStart

/** Alignment.TopStart under its renamed getter o, read as a property. */
val Alignment.Companion.o: Alignment get() = Alignment.TopStart

/** Alignment.Center under its renamed getter e. */
fun Alignment.Companion.e(): Alignment = Alignment.Center
