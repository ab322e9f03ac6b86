package mqui.unapproved.compose

/**
 * The state a checkmark is drawn from: whether it is [checked] and [enabled]. A plain
 * [CheckboxState] is the usual case; an [Error] state draws the checkmark in its error colours
 * (it ignores focus and press).
 */
sealed class CheckboxDefaults {
    abstract val checked: Boolean
    abstract val enabled: Boolean

    /** A checkmark in its normal colours. */
    data class CheckboxState(
        val isChecked: Boolean,
        val isEnabled: Boolean = true,
    ) : CheckboxDefaults() {
        override val checked: Boolean get() = isChecked
        override val enabled: Boolean get() = isEnabled
    }

    /** A checkmark in its error colours, as when a required choice is missing. */
    data class Error(
        val isChecked: Boolean,
        val isEnabled: Boolean = true,
    ) : CheckboxDefaults() {
        override val checked: Boolean get() = isChecked
        override val enabled: Boolean get() = isEnabled
    }
}
