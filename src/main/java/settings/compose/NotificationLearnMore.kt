/*
 * Builds the two screens of the notification "learn more" flow in Compose: a list screen with one
 * tappable row for each notification type, and a detail screen for a single type. The list screen
 * draws three NotificationLearnMoreItem rows and passes the tapped NotificationType to
 * onLearnMoreItemClicked, so a caller can open NotificationLearnMoreTypeDetails for that type. The
 * detail screen maps the type to an illustration, a title, a description and a screen-tracking
 * context. Neither screen holds state, and both use the same top bar title and hand back presses
 * to the caller's onBackPressed.
 */
package settings.compose

import app.analytics5.Screen
import app.analytics5.MeltaTecComposeContext as ScreenTrackingContext
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.compose.AppDivider
import icons.IconDrawables
import settingsresources.SettingsDrawables
import settingsresources.SettingsStrings
import theme.AppTheme

/**
 * Stateless list screen whose only outputs are the back callback and the tapped type; the header
 * and rows are laid out top to bottom inside the Scaffold's inner padding so nothing sits under
 * the top bar.
 */
@Composable
fun NotificationLearnMore(
    onBackPressed: () -> Unit,
    onLearnMoreItemClicked: (NotificationType) -> Unit,
) {
    Scaffold(
        topBar = {
            NotificationSettingsTopAppBar(
                title = stringResource(id = SettingsStrings.notificationLearnMoreTitle),
                onClickBack = onBackPressed
            )
        },
        containerColor = AppTheme.colors.background(),
        content = { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding),
            ) {
                // Separates the top bar from the content; the detail screen starts with the same
                // divider.
                HorizontalDivider(color = AppTheme.colors.divider())
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .padding(start = 24.dp, top = 40.dp, end = 24.dp, bottom = 16.dp),
                ) {
                    Text(
                        text = stringResource(id = SettingsStrings.notificationLearnMoreHeader),
                        style = SettingsTypography.headlineSmall,
                        color = AppTheme.colors.accent(),
                        modifier = Modifier
                    )
                }

                // Each row's lambda captures a fixed NotificationType, which turns the row's
                // no-argument click into a typed event. showDivider keeps its default of true
                // here, so all three rows, including the last one, draw a divider underneath.
                NotificationLearnMoreItem(
                    iconRes = painterResource(id = IconDrawables.notifications),
                    learnMoreType = stringResource(id = SettingsStrings.notificationsLearnMoreType),
                    learnMoreDescription = stringResource(id = SettingsStrings.notificationsLearnMoreDescription),
                    onItemClicked = { onLearnMoreItemClicked(NotificationType.NOTIFICATIONS) }
                )
                NotificationLearnMoreItem(
                    iconRes = painterResource(id = IconDrawables.push),
                    learnMoreType = stringResource(id = SettingsStrings.pushLearnMoreType),
                    learnMoreDescription = stringResource(id = SettingsStrings.pushLearnMoreDescription),
                    onItemClicked = { onLearnMoreItemClicked(NotificationType.PUSH) }
                )
                NotificationLearnMoreItem(
                    iconRes = painterResource(id = IconDrawables.email),
                    learnMoreType = stringResource(id = SettingsStrings.emailLearnMoreType),
                    learnMoreDescription = stringResource(id = SettingsStrings.emailLearnMoreDescription),
                    onItemClicked = { onLearnMoreItemClicked(NotificationType.EMAIL) }
                )
            }
        }
    )
}

/**
 * One tappable row with an icon, a title and a description, plus a trailing chevron. The test tag
 * is the displayed title string, so tests find rows by their resolved text. Because clickable
 * comes before padding in the modifier chain, the padded margin is part of the touch target.
 */
@Composable
fun NotificationLearnMoreItem(
    iconRes: Painter,
    learnMoreType: String,
    learnMoreDescription: String,
    showDivider: Boolean = true,
    onItemClicked : () -> Unit,
) {
    Column(
        modifier = Modifier
            .testTag(learnMoreType)
            .clickable(onClick = onItemClicked)
            .padding(horizontal = AppTheme.space.itemPadding()),
    ) {
        // The weights split the row width 1:8:1. For a 300dp row, that gives a 30dp slot for the
        // leading icon, 240dp for the text and 30dp for the chevron.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The icon is decorative with no content description, so the title text carries the
            // meaning for accessibility. It is pinned to the top so it lines up with the first
            // text line.
            Icon(
                painter = iconRes,
                contentDescription = null,
                tint = AppTheme.colors.accent(),
                modifier = Modifier
                    .size(AppTheme.space.itemPadding())
                    .align(Alignment.Top)
                    .weight(0.1f)
            )
            // The end gap keeps long descriptions from running into the chevron slot.
            Column(
                modifier = Modifier
                    .padding(start = 20.dp, end = AppTheme.space.itemGap())
                    .weight(0.8f),
            ) {
                Text(
                    text = learnMoreType,
                    style = AppTheme.typography.itemTitle(),
                    color = AppTheme.colors.textPrimary(),
                )
                Spacer(modifier = Modifier.height(AppTheme.space.textGap()))
                Text(
                    text = learnMoreDescription,
                    style = AppTheme.typography.itemDescription(),
                    color = AppTheme.colors.textSecondary(),
                )
            }
            // The chevron is centered vertically, unlike the top-aligned leading icon, so it stays
            // in the middle when the description wraps onto several lines.
            Icon(
                painter = painterResource(id = IconDrawables.chevron),
                null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(0.1f),
                tint = AppTheme.colors.accent()
            )
        }

        // The 56dp start inset lets the divider begin past the icon column rather than at the row
        // edge.
        if (showDivider) {
            AppDivider(
                modifier = Modifier.padding(start = 56.dp),
            )
        }
    }
}

/**
 * Detail screen for a single type. The three vals below have no initializer, so every branch of
 * the when must assign all of them. Adding a NotificationType constant without a branch here will
 * not compile.
 */
@Composable
fun NotificationLearnMoreTypeDetails(
    notificationLearnMoreType: NotificationType,
    onBackPressed: () -> Unit
) {
    val svgdawable: Painter
    val title: String
    val description: String
    when (notificationLearnMoreType) {
        NotificationType.NOTIFICATIONS -> {
            // The tracking context is composed only inside the branch for the current type, so
            // each type reports its own Screen value.
            ScreenTrackingContext(contextName = Screen.m_notifications_bell)
            svgdawable = painterResource(id = SettingsDrawables.notificationsIllustration)
            title = stringResource(id = SettingsStrings.notificationsDetailsTitle)
            description = stringResource(id = SettingsStrings.notificationsDetailsDescription)
        }

        NotificationType.PUSH -> {
            ScreenTrackingContext(contextName = Screen.m_notifications_device)
            svgdawable = painterResource(id = SettingsDrawables.pushIllustration)
            // PUSH and EMAIL reuse their list-row type strings as the title, while NOTIFICATIONS
            // has a separate details title.
            title = stringResource(id = SettingsStrings.pushLearnMoreType)
            description = stringResource(id = SettingsStrings.pushDetailsDescription)
        }

        NotificationType.EMAIL -> {
            ScreenTrackingContext(contextName =  Screen.m_notifications_email)
            svgdawable = painterResource(id = SettingsDrawables.emailIllustration)
            title = stringResource(id = SettingsStrings.emailLearnMoreType)
            description = stringResource(id = SettingsStrings.emailDetailsDescription)
        }
    }

    Scaffold(
        topBar = {
            NotificationSettingsTopAppBar(
                title = stringResource(id = SettingsStrings.notificationLearnMoreTitle),
                onClickBack = onBackPressed
            )
        },
        containerColor = AppTheme.colors.background(),
        content = { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding)
            ) {
                HorizontalDivider(color = AppTheme.colors.divider())
                // Crop scales the illustration to fill the full width while keeping its aspect
                // ratio, and trims any overflow. It has no content description because the text
                // below explains it.
                Image(
                    painter = svgdawable,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )

                // A fixed 50dp gap separates the illustration from the centered title.
                Spacer(modifier = Modifier.height(50.dp))

                Text(
                    text = title,
                    style = SettingsTypography.headlineMedium,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    color = AppTheme.colors.accent(),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Centered and padded 24dp on each side like the title, so both text blocks wrap
                // to the same width.
                Text(
                    text = description,
                    style = SettingsTypography.titleAccent,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    color = AppTheme.colors.textPrimary(),
                    textAlign = TextAlign.Center,
                )
            }
        }
    )
}
