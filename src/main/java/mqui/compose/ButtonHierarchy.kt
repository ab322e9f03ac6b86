package mqui.compose

/**
 * Colour emphasis of a button. The order matches the mq_buttonHierarchy enum values in XML.
 */
enum class ButtonHierarchy {
    PRIMARY,
    MONO,
}
