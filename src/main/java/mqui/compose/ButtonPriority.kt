package mqui.compose

/**
 * Enum to define the priority of a button
 */
enum class ButtonPriority {
    PRIMARY,
    SECONDARY,
}
