package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.ui.theme.AppTheme

/**
 * A settings row: [titleText], then any [trailingContent] and the action icon at the end, with a
 * divider under it when [shouldShowDivider]. [accessibilityText], when given, is what
 * accessibility services read for the row; tapping the action icon runs [runActionOnClick].
 */
@Composable
fun SettingsListItem(
    titleText: String,
    modifier: Modifier = Modifier,
    accessibilityText: String? = null,
    @DrawableRes actionIconRes: Int? = null,
    testTag: String = "",
    shouldShowDivider: Boolean = true,
    trailingContent: (@Composable () -> Unit)? = null,
    runActionOnClick: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .testTag(testTag)
            .then(
                if (accessibilityText != null) Modifier.semantics { contentDescription = accessibilityText } else Modifier
            )
    ) {
        controls.SettingsListItem(
            title = titleText,
            trailingContent = {
                trailingContent?.invoke()
                actionIconRes?.let { iconRes ->
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        tint = AppTheme.colors.iconPrimary,
                        modifier = if (runActionOnClick != null) Modifier.clickable { runActionOnClick() } else Modifier,
                    )
                }
            },
        )
        if (shouldShowDivider) {
            HorizontalDivider(color = AppTheme.colors.divider)
        }
    }
}
