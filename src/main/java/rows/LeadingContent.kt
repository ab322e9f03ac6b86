package rows

/**
 * What a [ListRow] shows before its title. A [Checkbox] is ticked while [Checkbox.checked] holds
 * and can be toggled only while [Checkbox.enabled] holds.
 */
sealed class LeadingContent {
    data class Checkbox(val checked: Boolean, val enabled: Boolean) : LeadingContent()
}
