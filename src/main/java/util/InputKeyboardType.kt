package util

import androidx.compose.ui.text.input.KeyboardType

/** The keyboard type an input field's XML attribute names, in the attribute's order. */
enum class InputKeyboardType(val value: KeyboardType) {
    TEXT(KeyboardType.Text),
    ASCII(KeyboardType.Ascii),
    NUMBER(KeyboardType.Number),
    PHONE(KeyboardType.Phone),
    URI(KeyboardType.Uri),
    EMAIL(KeyboardType.Email),
    PASSWORD(KeyboardType.Password),
    NUMBER_PASSWORD(KeyboardType.NumberPassword),
    DECIMAL(KeyboardType.Decimal),
}
