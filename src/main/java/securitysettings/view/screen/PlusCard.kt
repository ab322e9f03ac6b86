/*
 * Shows three fixed title-and-description entries from string resources, each drawn by
 * PlusCardContent with heading and body styles and separated by dividers. The entries are emitted
 * directly rather than inside a container, so the caller's layout decides how they stack.
 */
package securitysettings.view.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import mqui.compose.MqDivider2
import strings.StringResources
import app.ui.theme.MqTheme

/**
 * spacingPrimary goes to every entry unchanged, while spacingSecondary applies to the first two
 * entries and spacingEnd replaces it on the last.
 */
@Composable
fun PlusCard(
    spacingPrimary: Dp = MqTheme.space.verticalGap(),
    spacingSecondary: Dp = MqTheme.space.itemGap(),
    spacingEnd: Dp = MqTheme.space.endGap()
) {
    PlusCardContent(title = stringResource(StringResources.plusFirstTitle), description = stringResource(StringResources.plusFirstDescription), titleStyle = MqTheme.typography.heading(), descriptionStyle = MqTheme.typography.body(), spacingPrimary = spacingPrimary, spacingSecondary = spacingSecondary)
    MqDivider2.divider(modifier = Modifier.padding(bottom = MqTheme.space.itemGap()))
    PlusCardContent(title = stringResource(StringResources.plusSecondTitle), description = stringResource(StringResources.plusSecondDescription), titleStyle = MqTheme.typography.heading(), descriptionStyle = MqTheme.typography.body(), spacingPrimary = spacingPrimary, spacingSecondary = spacingSecondary)
    MqDivider2.divider(modifier = Modifier.padding(bottom = MqTheme.space.itemGap()))
    // The last entry takes spacingEnd and has no divider after it, so the block ends on that
    // spacing.
    PlusCardContent(title = stringResource(StringResources.plusThirdTitle), description = stringResource(StringResources.plusThirdDescription), titleStyle = MqTheme.typography.heading(), descriptionStyle = MqTheme.typography.body(), spacingPrimary = spacingPrimary, spacingSecondary = spacingEnd)
}
