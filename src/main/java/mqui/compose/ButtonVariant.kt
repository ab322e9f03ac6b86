package mqui.compose

/**
 * Enum representing different button variants
 */
enum class ButtonVariant {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    TEXT,
    MONO,
}
