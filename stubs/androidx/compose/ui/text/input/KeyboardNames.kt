// Stands for androidx.compose.ui.text.input.KeyboardType.Companion and ImeAction.Companion (their Phone and Done getters under the renamed names g and b).
package androidx.compose.ui.text.input

/** KeyboardType.Phone under its renamed getter g. */
fun KeyboardType.Companion.g(): KeyboardType = KeyboardType.Phone

/** ImeAction.Done under its renamed getter b. */
fun ImeAction.Companion.b(): ImeAction = ImeAction.Done
