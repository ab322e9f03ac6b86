package designsystem.components

import androidx.compose.runtime.Composable
import mqui.compose.stickyButton

/**
 * The bottom button section of a filter screen: the primary button ([buttonLabel], pressable while
 * [enabled]) and, when [shouldShowReset], a text button [resetLabel] under it. It is the design
 * system's sticky button bar ([stickyButton]) with its primary and text buttons.
 */
@Composable
fun ButtonSectionWithReset(
    buttonLabel: String,
    enabled: Boolean,
    onPrimaryButtonClick: () -> Unit,
    buttonTestTag: String,
    shouldShowReset: Boolean,
    resetLabel: String,
    onClickReset: () -> Unit,
    resetTestTag: String,
) {
    stickyButton(
        primaryLabel = buttonLabel,
        isPrimaryEnabled = enabled,
        primaryButtonOnClick = onPrimaryButtonClick,
        primaryTestTag = buttonTestTag,
        textButtonLabel = resetLabel,
        isTextButtonVisible = shouldShowReset,
        textButtonOnClick = onClickReset,
        textButtonTestTag = resetTestTag,
    )
}
