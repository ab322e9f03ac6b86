/*
 * Provides ready-made composable lambdas for profile-settings UI pieces: a status snackbar, a
 * section header and subtitle for lazy lists, and a full settings screen filled with fixed sample
 * data. Each member is a getter property, so every read builds a new lambda rather than reusing
 * one instance. The header and subtitle take a LazyItemScope receiver, so they can only be invoked
 * inside a lazy list's item content.
 */
package au.com.valrevan.calterex.ui.screen

import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.compose.StatusLevel
import app.compose.StatusSnackBar
import app.menu2.ColorRes
import app.menu2.IconRes
import app.menu2.ProfileHeaderUiState
import theme.AppTheme
import app.util3.ImmutableList

/**
 * Internal, so it is visible only within this module. It holds no state of its own.
 */
internal object ProfileSettingsComposables {

    /**
     * Maps the snackbar's action label to a status level. "ERROR" gives ERROR, while "SUCCESS", a
     * null label or any other text all give SUCCESS, so an unlabelled message shows as a success.
     */
    val statusContent: @Composable (SnackbarData) -> Unit
        get() = { snackbarData ->
            StatusSnackBar(
                // The action label carries the status of the message.
                status = when (snackbarData.actionLabel) {
                    "SUCCESS" -> StatusLevel.SUCCESS
                    "ERROR" -> StatusLevel.ERROR
                    else -> StatusLevel.SUCCESS
                },
                message = snackbarData.message
            )
        }

    /**
     * Shows the header string resource with horizontal padding on both sides and extra top
     * padding, styled with the theme's section-header color and typography.
     */
    val headerContent: @Composable LazyItemScope.() -> Unit
        get() = {
            Text(
                modifier = Modifier
                    .padding(horizontal = AppTheme.space.horizontalPadding())
                    .padding(top = AppTheme.space.topPadding()),
                text = stringResource(IconRes.headerText),
                color = AppTheme.colors.sectionHeaderText(),
                style = AppTheme.typography.sectionHeader()
            )
        }

    /**
     * Uses the same padding, color and style as headerContent. Only the string resource differs,
     * so a change to one header's look needs the same change here to keep them matching.
     */
    val subtitleContent: @Composable LazyItemScope.() -> Unit
        get() = {
            Text(
                modifier = Modifier
                    .padding(horizontal = AppTheme.space.horizontalPadding())
                    .padding(top = AppTheme.space.topPadding()),
                text = stringResource(IconRes.subtitleText),
                color = AppTheme.colors.sectionHeaderText(),
                style = AppTheme.typography.sectionHeader()
            )
        }

    /**
     * Builds a ProfileSettings screen from hard-coded values. The header image is decoded from a
     * resource through the current context, and the five settings items and two customisation
     * items are wrapped in ImmutableList in display order. Every callback is empty and event is
     * null, so taps, back navigation and event resets do nothing.
     */
    val profileScreenContent: @Composable () -> Unit
        get() = {

            val profileHeaderUiState =
                ProfileHeaderUiState(
                    profileImage = BitmapFactory.decodeResource(
                        LocalContext.current.resources,
                        ColorRes.sampleProfileImage
                    ),
                    profileName = "Jordan lee",
                    businessChannelTextId = IconRes.businessChannelText,
                    showEditButton = true,
                    showDivider = false,
                    showProfileSwitch = true,
                    darkProfileSwitch = true,
                )

            val settingsItems: ImmutableList<ProfileItem> =
                ImmutableList(
                    listOf(
                        ProfileItem.PERSONAL_INFORMATION,
                        ProfileItem.APP_LOGIN_AND_PIN,
                        ProfileItem.SECURITY,
                        ProfileItem.NOTIFICATIONS,
                        ProfileItem.CONNECTED_THIRD_PARTY_PROVIDERS,
                    )
                )

            val customisationItems: ImmutableList<ProfileItem> =
                ImmutableList(
                    listOf(
                        ProfileItem.ACCOUNTS_QUICK_VIEW,
                        ProfileItem.WALLPAPER
                    )
                )

            val uiState =
                ProfileSettingsUiState(
                    profileHeaderUiState,
                    settingsItems,
                    customisationItems,
                    valrevanId = "123456",
                    userName = "jordan1234"
                )

            ProfileSettings(
                state = uiState,
                onClickBack = {

                },
                onClickProfilePicture = {

                },
                onClickProfileItem = {

                },
                launchChangePasswordActivity = { key, value ->

                },
                onClickEditProfile = {

                },
                event = null,
                resetUiEvent = {

                },
            )
        }
}
