/*
 * Draws the dashboard header from a DashboardHeaderUiState: a clickable profile avatar, a row with
 * an optional welcome message and a login/logout button, and a spinner while refreshing. The
 * composable keeps no state of its own beyond the avatar's interaction source. It reports user
 * actions only through its two callbacks. The button passes the negated login flag, so the caller
 * receives the requested new state rather than the current one.
 */
package app.brand

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics5.BcCustomAttribute as AnalyticsIds
import app.analytics5.meltaTecModifier as analyticsId
import app.res.ids2.TextStyleIds
import app.core.nullIfBlank as textOrNull
import app.ui.theme.AppTheme
import designsystem.compose.AppButton
import mqui.compose.ButtonVariant
import mqui.compose.Scale
import designsystem.Spinner
import mqui.compose.WidthMode
import profile.ProfileAvatar
import profile.ProfileAvatarUiState

@Composable
fun DashboardHeader(
    modifier: Modifier = Modifier,
    dashboardHeaderUiState: DashboardHeaderUiState,
    onLoginStateToggled: (Boolean) -> Unit,
    onClickProfileImage: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.space.horizontalPadding,
                vertical = AppTheme.space.verticalPadding
            ),
        horizontalAlignment = Alignment.Start
    ) {
        // The avatar gets its bitmap, icon and profile-switch flag from the header state. The -2dp
        // offset shifts it slightly left of the column padding. Setting indication to null makes
        // it clickable with no visual press feedback.
        ProfileAvatar(
            ProfileAvatarUiState(
                dashboardHeaderUiState.profileBitmap,
                dashboardHeaderUiState.profileIcon,
                dashboardHeaderUiState.showProfileSwitch
            ),
            Modifier
                .testTag("TEST_TAG_PROFILE_AVATAR")
                .offset(x = (-2).dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClickProfileImage() }
                )
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.space.topPadding)
        ) {
            // weight(1f) gives this box all the row width the button leaves over, which pushes the
            // button to the row's end whether or not a message is shown.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = AppTheme.space.endPadding)
                    .weight(1f)
            ) {
                val welcomeMessage = textOrNull(dashboardHeaderUiState.welcomeMessage)
                // Text is only emitted when textOrNull returns non-null. Otherwise the box stays
                // empty but keeps its weighted width.
                if (welcomeMessage != null) {
                    Text(
                        text = welcomeMessage,
                        style = AppTheme.typography.body,
                        color = AppTheme.colors.textPrimary
                    )
                }
            }
            // With isLoggedIn false the button is PRIMARY, labelled login, and a click calls
            // onLoginStateToggled(true). With isLoggedIn true it is SECONDARY, labelled logout,
            // and a click sends false.
            AppButton(
                modifier = Modifier
                    .analyticsId(AnalyticsIds.bc_accounts_logout_button)
                    .align(Alignment.CenterVertically),
                widthMode = WidthMode.FLUID,
                variant = if (!dashboardHeaderUiState.isLoggedIn) ButtonVariant.PRIMARY else ButtonVariant.SECONDARY,
                text = when (dashboardHeaderUiState.isLoggedIn) {
                    true -> stringResource(TextStyleIds.logout)
                    false -> stringResource(TextStyleIds.login)
                },
                onClick = { onLoginStateToggled(!dashboardHeaderUiState.isLoggedIn) }
            )
        }
        // The box is always composed and centered horizontally, and the spinner inside appears
        // only while isRefreshing is true.
        Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
            if (dashboardHeaderUiState.isRefreshing) {
                Spinner(
                    modifier = Modifier.padding(AppTheme.space.horizontalPadding),
                    scale = Scale.S
                )
            }
        }
    }
}
