package app.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import divider.AppDivider
import theme.AppTheme

@Suppress("LongParameterList")
@Composable
fun RowNotification(
    modifier: Modifier = Modifier,
    linkText: String? = null,
    subtitle: String? = null,
    heading: String,
    isRead: Boolean,
    onLinkClick: (link: String) -> Unit = {},
    timeStamp: String
) {
    // The unread wording is used only in the accessibility description. The visible heading stays
    // plain.
    val title = if (!isRead) {
        stringResource(R.string.notification_unread_description, heading)
    } else {
        heading
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.space.rowVerticalPadding)
            .clearAndSetSemantics {
                contentDescription = title
                role = Role.Button
            }.clickable {
                // Without a link the row still takes clicks but does nothing.
                if (linkText != null) {
                    onLinkClick(linkText)
                }
            },
        horizontalArrangement = Arrangement.spacedBy(AppTheme.space.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Takes all the width left after the fixed badge column.
        Column(
            modifier = Modifier.weight(
                weight = 1f
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val textColour = if (isRead) {
                AppTheme.colors.textMuted
            } else {
                AppTheme.colors.textPrimary
            }
            Text(
                text = heading,
                modifier = Modifier
                    .padding(vertical = 2.dp),
                color = textColour,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = if (isRead) AppTheme.typography.headingRegular else AppTheme.typography.headingBold
            )
            Spacer(
                modifier = Modifier.height(
                    AppTheme.space.textSpacing
                )
            )
            // With no subtitle, both spacers still remain around the empty slot.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(vertical = 2.dp),
                    color = if (isRead) AppTheme.colors.textMuted else AppTheme.colors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.subtitle
                )
            }
            Spacer(
                modifier = Modifier.height(
                    AppTheme.space.textSpacing
                )
            )
            Text(
                text = timeStamp,
                modifier = Modifier.padding(vertical = 2.dp),
                color = AppTheme.colors.textMuted,
                style = AppTheme.typography.caption
            )
        }
        // The badge column keeps its width even when read, so the text width is the same in both
        // states.
        Box(
            modifier = Modifier.width(
                AppTheme.space.badgeSpacing
            ),
            contentAlignment = Alignment.TopEnd
        ) {
            if (!isRead) {
                Badge(
                    modifier = Modifier.padding(
                        top = AppTheme.space.badgeSpacing
                    ),
                    color = BadgeStatusColour.NEGATIVE
                )
            }
        }
    }
    // Drawn after the row, outside its padding and click area.
    AppDivider(thickness = 1)
}
