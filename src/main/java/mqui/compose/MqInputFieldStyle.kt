package mqui.compose

/** How an input field is drawn; the payment details form asks for the default look. */
enum class MqInputFieldStyle {
    DEFAULT,
}

/** How tall an input field is; the payment details form asks for the default height. */
enum class MqInputFieldSize {
    DEFAULT,
}
