package components

import androidx.compose.ui.text.input.KeyboardType

/** What an [InputTextField] takes, and the keyboard that goes with it. */
enum class InputType(val keyboardType: KeyboardType) {
    SEARCH(KeyboardType.Text),
}
