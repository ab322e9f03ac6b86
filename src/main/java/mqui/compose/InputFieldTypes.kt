package mqui.compose

/** The input field's kind under the name the payment screens use; it is [InputKind]. */
typealias InputFieldType = InputKind

/** The input field's state (default or error) under the name the payment screens use; it is [InputState]. */
typealias InputFieldState = InputState
