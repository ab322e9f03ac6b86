/*
 * Shows a full-screen explanation for one notification type: a scaffold with a back-navigating top
 * bar, then a column with the type's image, header and long description, each taken from a
 * resource id the type carries. The caller supplies the type and the back handler. The screen
 * keeps no state of its own, so the same type always renders the same content.
 */
package notificationv21

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import au.com.valrevan.banking.settings.model.NotificationV21LearnMoreType
import designsystem.compose.AppDivider
import settings.compose.NotificationSettingsTopAppBar
import settings.compose.SettingsTypography
import settingsresources.SettingsStrings

/**
 * Every content element reads a resource id from notificationLearnMoreType, so imageResId must
 * name a drawable and headerResId and longDescId must name strings for the resource lookups to
 * succeed.
 */
@Composable
fun NotificationV21LearnMoreTypeDetails(
    notificationLearnMoreType: NotificationV21LearnMoreType,
    onBackPressed: () -> Unit
) {
    // The paddingValues from Scaffold are applied to the column so the content starts below the
    // top bar instead of being drawn under it.
    Scaffold(
        topBar = {
            NotificationSettingsTopAppBar(
                title = stringResource(SettingsStrings.learnMoreTitle),
                onClickBack = onBackPressed
            )
        },
        backgroundColor = AppTheme.colors.background,
        content = { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AppDivider()
                // Fill width with ContentScale.Fit keeps the whole drawable visible at its own
                // aspect ratio; the null contentDescription makes accessibility services treat it
                // as decorative.
                Image(
                    painter = painterResource(notificationLearnMoreType.imageResId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Fit
                )
                // A fixed 50.dp gap, not a theme spacing value, separates the image from the
                // header.
                Spacer(Modifier.height(50.dp))
                // Header and description share the same horizontal theme padding and centred
                // alignment and differ only in text style.
                Text(
                    text = stringResource(notificationLearnMoreType.headerResId),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.space.horizontal),
                    color = AppTheme.colors.primaryText,
                    style = SettingsTypography.headlineMedium,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(AppTheme.space.large))
                Text(
                    text = stringResource(notificationLearnMoreType.longDescId),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.space.horizontal),
                    color = AppTheme.colors.primaryText,
                    style = AppTheme.typography.body(),
                    textAlign = TextAlign.Center
                )
            }
        }
    )
}
