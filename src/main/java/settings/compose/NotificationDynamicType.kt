/*
 * Draws one dynamic rule row. It shows a header text built from the rule's name, then a row with a
 * dollar icon, the rule's value and a go-to icon, followed by a divider. Only the go-to icon is
 * clickable. Tapping it passes the same itemData back through onItemClicked, so the caller decides
 * what happens next.
 */
package settings.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import resources.R
import theme.AppTheme
import icons.R as IconsR
import settings.compose.SettingsTypography.bodySmall
import settings.compose.SettingsTypography.iconSize
import settings.compose.SettingsTypography.titleAccent

@Composable
internal fun NotificationDynamicRuleType(
    itemData: DynamicRuleTypeItemData,
    onItemClicked: (DynamicRuleTypeItemData) -> Unit,
) {
    // Horizontal padding reuses iconSize from SettingsTypography, so it follows any change to that
    // size, while vertical padding stays fixed at 24dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = iconSize,
                top = 24.dp,
                end = iconSize,
                bottom = 24.dp,
            ),
    ) {
        // itemData.name is passed as the format argument of the header string resource.
        Text(
            text = stringResource(R.string.dynamic_rule_type_header, itemData.name),
            color = AppTheme.colors.textPrimary,
            style = bodySmall,
        )
        // The weights 0.1, 0.8 and 0.1 add up to 1. Each icon therefore takes a tenth of the row
        // width and the value text takes the remaining eight tenths.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = ImageVector.vectorResource(IconsR.drawable.ic_dollar),
                contentDescription = "Dollar icon",
                modifier = Modifier
                    .weight(0.1f)
                    .align(Alignment.CenterVertically),
                tint = AppTheme.colors.iconPrimary,
            )
            Text(
                text = itemData.value,
                modifier = Modifier.weight(0.8f),
                color = AppTheme.colors.textPrimary,
                style = titleAccent,
            )
            // UI tests find this icon by the DYNAMIC_RULE_GO_TO tag. The clickable area is the
            // icon's weighted tenth of the row.
            Icon(
                imageVector = ImageVector.vectorResource(IconsR.drawable.ic_go_to),
                contentDescription = "Dollar icon",
                modifier = Modifier
                    .weight(0.1f)
                    .testTag("DYNAMIC_RULE_GO_TO")
                    .clickable { onItemClicked(itemData) }
                    .align(Alignment.CenterVertically),
                tint = AppTheme.colors.iconPrimary,
            )
        }
        // The divider sits inside the padded column, so it is inset by iconSize on both sides.
        Divider(color = AppTheme.colors.divider)
    }
}
