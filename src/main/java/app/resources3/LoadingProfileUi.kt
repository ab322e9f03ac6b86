/*
 * Shows a loading screen while a profile is opened, with an illustration, the profile's avatar, an
 * optional message naming the profile and a small spinner, all centred in a scrollable column. The
 * passed state seeds a LoadingProfileUiViewModel, whose uiState drives the avatar, while the name
 * comes straight from the passed state.
 */
package app.resources3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.profile5.LoadingProfileUiViewModel
import mqui.compose.MqAvatar as AvatarDisplay
import mqui.compose.Scale
import designsystem.Spinner
import mqui.compose.Variant
import theme.AppTheme

@Composable
fun LoadingProfileUi(loadingProfileUiState: LoadingProfileUiState) {
    // The initializer runs only when no ViewModel of this class exists yet for the current owner.
    // Later calls return the existing instance, so a different loadingProfileUiState passed on
    // recomposition does not re-seed it.
    val viewModel: LoadingProfileUiViewModel = viewModel(
        initializer = {
            LoadingProfileUiViewModel(loadingProfileUiState)
        }
    )
    val avatarContent = viewModel.uiState

    // Scaffold padding is applied first so content stays inside its insets, and screen padding is
    // added inside that.
    Scaffold(containerColor = AppTheme.colors.backgroundSecondary) { paddingValues ->
        val contentPadding = AppTheme.space.itemSpacing
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = AppTheme.space.screenPadding, vertical = contentPadding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            Image(
                painter = painterResource(Drawables.loadingProfile),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                colorFilter = ColorFilter.tint(AppTheme.colors.iconPrimary)
            )

            Spacer(modifier = Modifier.height(contentPadding))

            AvatarDisplay(
                type = avatarContent,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )

            Spacer(modifier = Modifier.height(contentPadding))

            // With a null name the text is left out but both spacers remain, so avatar and spinner
            // sit two spacings apart.
            loadingProfileUiState.profileName?.let { profileName ->
                Text(
                    text = stringResource(Strings.loadingProfileMessage, profileName),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body
                )
            }

            Spacer(modifier = Modifier.height(contentPadding))

            Spinner(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                spinnerSize = Scale.S,
                variant = Variant.INVERSE
            )
        }
    }
}
