package util

import androidx.compose.ui.text.input.KeyboardCapitalization

/** The capitalization an input field's XML attribute names, in the attribute's order. */
enum class InputCapitalization(val value: KeyboardCapitalization) {
    NONE(KeyboardCapitalization.None),
    CHARACTERS(KeyboardCapitalization.Characters),
    WORDS(KeyboardCapitalization.Words),
    SENTENCES(KeyboardCapitalization.Sentences),
}
