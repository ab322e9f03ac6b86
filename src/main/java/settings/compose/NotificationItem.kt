/*
 * Renders one clickable row of the notification settings list from a NotificationItemData: a text
 * column on the left, then an on/off label, then an arrow icon. Tapping anywhere in the row passes
 * the same data object back through onClick, so the caller decides what happens. The only logic is
 * choosing which texts to show, driven by ruleStatus, and nothing is stored between
 * recompositions.
 */
package settings.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ids.StringIds
import app.ui.theme.AppTheme
import drawables.DrawableIds

/**
 * Builds a list item for notifications, showing its texts, its on/off state
 * and an icon that marks the item as clickable.
 */

@Composable
internal fun NotificationItem(
    itemData: NotificationItemData,
    onClick: (NotificationItemData) -> Unit
) {
    // A null ruleStatus, or one whose isOn is false, gives the off string; only an explicit true
    // gives the on string.
    val onState = if (itemData.ruleStatus?.isOn == true)
        stringResource(StringIds.on) else stringResource(StringIds.off)

    // The row carries the item id as its test tag, and clickable comes before padding, so the
    // padded area also responds to taps.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .testTag(itemData.id)
                .clickable { onClick(itemData) }
                .padding(horizontal = SettingsTypography.iconSize, vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Weights 0.8, 0.1 and 0.1 split the row width left after padding: with 300dp, the texts
        // get 240dp and the state label and icon get 30dp each.
        Column(
            modifier = Modifier.weight(.8f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Each text line is skipped when its value is null or blank, so missing lines take no
            // space in the column.
            itemData.title?.let { title ->
                if (title.isNotBlank()) Text(
                    text = itemData.title,
                    color = AppTheme.colors.textPrimary,
                    style = SettingsTypography.headlineLarge
                )
            }

            itemData.content1?.let { content ->
                // A non-blank content1 is always shown, except for a
                // category that is not on.
                if (content.isNotBlank()) {
                    // When isForCategory is true, ruleStatus cannot be null, which is why the else
                    // branch can read isOn without a null check.
                    if (!(itemData.ruleStatus?.isForCategory == true)) {
                        Text(
                            text = itemData.content1,
                            color = AppTheme.colors.textSecondary,
                            style = SettingsTypography.headlineMedium
                        )
                    } else if (itemData.ruleStatus.isOn) {
                        Text(
                            text = itemData.content1,
                            color = AppTheme.colors.textSecondary,
                            style = SettingsTypography.headlineMedium
                        )
                    }
                }
            }

            itemData.content2?.let { content ->
                if (content.isNotBlank()) Text(
                    text = itemData.content2,
                    color = AppTheme.colors.textSecondary,
                    style = SettingsTypography.headlineMedium
                )
            }

            itemData.content3?.let { fallback ->
                if (fallback.isNotBlank()) Text(
                    text = itemData.content3,
                    color = AppTheme.colors.textSecondary,
                    style = SettingsTypography.headlineMedium
                )
            }
        }

        // The row aligns its children to the top, but the state label and the icon override that
        // to sit vertically centred beside a tall text column.
        Text(
            text = onState,
            modifier = Modifier.weight(.1f).align(Alignment.CenterVertically),
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = SettingsTypography.headlineLarge
        )

        Icon(
            imageVector = ImageVector.vectorResource(DrawableIds.navigationArrow),
            contentDescription = "Icon that indicates that the notification item is clickable",
            modifier = Modifier.weight(.1f).align(Alignment.CenterVertically),
            tint = AppTheme.colors.icon
        )
    }
}
