/*
 * Gives each sticky-button variant a constant test tag string.
 */
package mqui.compose

internal enum class StickyButtonVariant(
    val testTag: String
) {
    PRIMARY("sticky_button_primary_button_test_tag"),
    SECONDARY("sticky_button_secondary_button_test_tag"),
    TEXT("sticky_button_text_button_test_tag")
}
