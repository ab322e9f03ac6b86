package mqui.compose

/**
 * Enum to define the emphasis of a button
 */
enum class ButtonEmphasis {
    PRIMARY,
    SECONDARY,
    MONO,
}
