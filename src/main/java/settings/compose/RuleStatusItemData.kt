package settings.compose

/**
 * Only isOn must be given. A null updateError means no update failure is held.
 */
data class RuleStatusItemData(
    val isOn: Boolean,
    val isLoading: Boolean = false,
    val updateError: RuleStatusUpdateError? = null,
    val isForCategory: Boolean = false,
    /** Whether tapping the row toggles or opens the rule; summary rows are clickable. */
    val isClickable: Boolean = false
) {
    /** A rule can be switched while no update of it is in flight. */
    val isEnabled: Boolean
        get() = !isLoading
}
