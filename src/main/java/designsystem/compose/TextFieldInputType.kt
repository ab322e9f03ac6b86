package designsystem.compose

/** What an input field holds; a DATE field shows a calendar icon that opens a date picker. */
enum class TextFieldInputType {
    DATE,
}
