package mqui.compose

/**
 * Enum to define various icon sizes
 */
enum class IconSize {
    L,
    S,
    XS,
}
