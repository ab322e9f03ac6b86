package mqui.compose

/**
 * How wide a button is laid out. The order matches the mq_buttonWidth enum values in XML.
 */
enum class ButtonWidth {
    /** Fills the width it is given. */
    FULL,
    /** Wraps its content. */
    FLUID,
}
