package app.ui.components

import androidx.compose.runtime.Composable

/**
 * The bar of buttons pinned to the bottom of a screen: [text] calling [onClick], and under it,
 * when [secondaryButtonText] is given, a second button calling [secondaryBtnClicked].
 */
@Composable
fun MqButton(
    text: String,
    onClick: () -> Unit,
    secondaryButtonText: String? = null,
    secondaryBtnClicked: () -> Unit = {},
) {
    StickyButtons(
        primaryButtonText = text,
        onClickPrimaryButton = onClick,
        secondaryButtonText = secondaryButtonText,
        isSecondaryButtonVisible = secondaryButtonText != null,
        onClickSecondaryButton = secondaryBtnClicked,
        isTertiaryButtonVisible = false,
    )
}
