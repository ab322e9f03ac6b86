/*
 * Shows an optional title and subtitle stacked at the start of a bottom sheet, inside
 * AppThemeProvider. A bottom spacer follows only when something was shown.
 */
package app.profile3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.AppTheme
import app.ui.theme.AppThemeProvider

@Composable
fun ProfileBottomSheetSubtitle(
    title: String?,
    subtitle: String?
) {
    AppThemeProvider {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start
        ) {
            // Only null skips the title, so an empty string still produces a Text. The title has
            // large horizontal padding and no vertical padding.
            title?.let {
                Text(
                    text = title,
                    modifier = Modifier.padding(AppTheme.spacing.large, 0.dp, AppTheme.spacing.large, 0.dp),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body.copy(fontWeight = FontWeight.Normal)
                )
            }
            // The subtitle sits xSmall below the title and uses the smaller caption style.
            subtitle?.let {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(
                        start = AppTheme.spacing.large,
                        top = AppTheme.spacing.xSmall,
                        end = AppTheme.spacing.large
                    ),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.caption
                )
            }
            // When both values are null the column stays empty and adds no height. If either one
            // is shown, a medium gap follows.
            if (title != null || subtitle != null) {
                Spacer(Modifier.height(AppTheme.spacing.medium))
            }
        }
    }
}
