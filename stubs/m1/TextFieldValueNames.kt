// Stands for androidx.compose.ui.text.input.TextFieldValue (its text getter under the renamed name m).
package m1

import androidx.compose.ui.text.input.TextFieldValue

/** TextFieldValue.text under its renamed getter name. */
fun TextFieldValue.m(): String = text
