package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import mqui.compose.ButtonWidth
import mqui.compose.stickyButton
import mqui.customview.MqButton
import res.FeatureStringIds

/**
 * The buttons pinned to the bottom of a screen: a primary button labelled [text] and, while
 * [showSecondary], a secondary one labelled [secondaryText]. [isVertical] stacks them (the
 * design system's sticky button bar); otherwise they sit side by side, the secondary first.
 * With [bottomPadding] the bar keeps clear of the navigation bar. Each button is tagged for tests
 * with the string of its test tag resource.
 */
@Composable
fun BottomButtons(
    isVertical: Boolean,
    text: String,
    bottomPadding: Boolean,
    isPrimaryEnabled: Boolean,
    onClickPrimary: () -> Unit,
    primaryTestTag: Int? = null,
    secondaryText: String? = null,
    showSecondary: Boolean = false,
    onClickSecondary: () -> Unit = {},
    secondaryTestTag: Int? = null,
) {
    val primaryTag = primaryTestTag?.let { stringResource(it) } ?: "bottom_buttons_primary"
    val secondaryTag = secondaryTestTag?.let { stringResource(it) } ?: "bottom_buttons_secondary"
    if (isVertical) {
        stickyButton(
            isNavigationBarsPaddingRequired = bottomPadding,
            primaryLabel = text,
            isPrimaryEnabled = isPrimaryEnabled,
            primaryButtonOnClick = onClickPrimary,
            primaryTestTag = primaryTag,
            secondaryLabel = secondaryText,
            isSecondaryVisible = showSecondary,
            secondaryButtonOnClick = onClickSecondary,
            secondaryTestTag = secondaryTag,
        )
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MqTheme.colors.surface)
                .then(if (bottomPadding) Modifier.navigationBarsPadding() else Modifier)
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showSecondary && !secondaryText.isNullOrEmpty()) {
                MqButton(
                    modifier = Modifier.weight(1f).testTag(secondaryTag),
                    width = ButtonWidth.FULL,
                    label = secondaryText,
                    buttonHierarchy = mqui.compose.ButtonHierarchy.MONO,
                    leadingIconId = FeatureStringIds.defaultIcon,
                    trailingIconId = FeatureStringIds.defaultIcon,
                    onClick = onClickSecondary,
                )
            }
            MqButton(
                modifier = Modifier.weight(1f).testTag(primaryTag),
                width = ButtonWidth.FULL,
                label = text,
                enabled = isPrimaryEnabled,
                leadingIconId = FeatureStringIds.defaultIcon,
                trailingIconId = FeatureStringIds.defaultIcon,
                onClick = onClickPrimary,
            )
        }
    }
}
