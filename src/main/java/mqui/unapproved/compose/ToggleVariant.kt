package mqui.unapproved.compose

/**
 * The kinds of [MqToggle]: the default toggle draws its thumb icon and takes taps; the disabled one
 * draws no thumb icon and is shown in its disabled colours.
 */
enum class ToggleVariant(private val thumbIcon: Boolean) {
    DEFAULT(true),
    DISABLED(false);

    fun hasThumbIcon(): Boolean = thumbIcon
}
