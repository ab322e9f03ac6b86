package mqui.compose

/**
 * Button height and text size. The order matches the mq_buttonSize enum values in XML.
 */
enum class ButtonSize {
    S,
    L,
}
