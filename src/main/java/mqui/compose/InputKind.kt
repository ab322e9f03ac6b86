package mqui.compose

import androidx.compose.ui.text.input.KeyboardType

/** What an input field takes, and the keyboard that goes with it. */
enum class InputKind(val keyboardType: KeyboardType) {
    DEFAULT(KeyboardType.Text),
}
