/*
 * One banner button: an integer label id, its visual variant and its action.
 */
package managecard

import mqui.compose.ButtonVariant

data class DispatchCardBannerButton(
    val labelId: Int,
    val buttonHierarchy: ButtonVariant,
    val action: CardBannerAction
)
