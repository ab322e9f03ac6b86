package components

import androidx.compose.ui.text.input.KeyboardType

/**
 * What a text field takes, which sets the keyboard it opens with.
 */
enum class TextFieldType(val keyboardType: KeyboardType) {
    /** An amount of money: digits and a decimal point. */
    AMOUNT(KeyboardType.Decimal),
}
