// Stands for androidx.compose.ui.text.input.TextFieldValue.
package m1

/** The renamed form of TextFieldValue: the same type. */
typealias V_2 = androidx.compose.ui.text.input.TextFieldValue
