package settings.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** The notification types screen's side margin, the same 24 dp as its learn-more row. */
internal val screenHorizontalPadding: Dp = 24.dp

/** The category title and the learn-more link. */
internal val titleTextStyle: TextStyle get() = SettingsTypography.titleMedium

/** The category description under its title. */
internal val descriptionTextStyle: TextStyle get() = SettingsTypography.bodySmall

/** The heading of the medium rule list. */
internal val captionTextStyle: TextStyle get() = SettingsTypography.captionSmall

/** The info note at the foot of the screen. */
internal val infoTextStyle: TextStyle get() = SettingsTypography.captionSmall

/** The category switch is labelled (and tagged) with the category's own name. */
internal val SelectedCategoryItemData.switchLabel: String get() = name

/**
 * The info note shows under the same condition as the dynamic rule section's disclaimer on the
 * V21 screen: when the category shows its dynamic rule.
 */
internal val SelectedCategoryItemData.isShowInfo: Boolean get() = showDynamicRule

/**
 * The category switch: while its update is [isLoading] a small spinner stands in its place,
 * otherwise the switch shows [isOn]. [label] names it for accessibility and tests.
 */
@Composable
internal fun NotificationSwitch(
    label: String,
    isOn: Boolean,
    isLoading: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(24.dp)
                .semantics { contentDescription = label },
            color = AppTheme.colors.divider,
            strokeWidth = 2.dp,
        )
    } else {
        NotificationSwitch(testTag = label, checked = isOn, onCheckedChange = onCheckedChange)
    }
}

/**
 * A channel's switch: shows [checked] and [enabled] as given, but when not [toggleable] (a locked
 * channel) taps do not flip it. [label] tags it for tests.
 */
@Composable
fun NotificationSwitch(
    label: String,
    checked: Boolean,
    enabled: Boolean,
    toggleable: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    NotificationSwitch(
        testTag = label,
        checked = checked,
        onCheckedChange = { if (toggleable) onCheckedChange(it) },
        enabled = enabled,
    )
}
