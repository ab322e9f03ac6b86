/*
 * Holds composable lambdas for the edit-profile screen. The snackbar and error-banner lambdas both
 * show the snackbar message as an error-level AppSnackBar. The scaffold lambda centres a small
 * spinner inside the scaffold's padding. Two private preview wrappers render EditProfileUi in the
 * Success state with fixed sample data and an error event. Every callback in those previews is
 * bound to an empty function, so interacting with a preview changes nothing. Each lambda is a val
 * on a singleton object, so it is created once and callers reuse the same instance.
 */
package au.com.valrevan.calterex.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.analytics5.BcCustomAttribute
import app.compose.AppSnackBar
import app.compose.StatusLevel
import app.menu2.ColorRes
import app.menu2.IconRes
import mqui.compose.AvatarContent
import mqui.compose.Scale
import designsystem.Spinner
import androidx.compose.material.SnackbarData

/**
 * Lambda instances used by EditProfileUi and its previews.
 */
object ComposableSingletonsEditProfileUi {
    /**
     * Sends each SnackbarData through SnackbarContent, which reads only the message, so any action
     * label or duration in the data is ignored.
     */
    val snackbarLambda: (@Composable (SnackbarData) -> Unit) =
        { data -> SnackbarContent(data) }
    /**
     * Receives the scaffold's inner padding and shows a centred spinner inside it.
     */
    val scaffoldLambda: (@Composable (PaddingValues) -> Unit) =
        { paddingValues -> ScaffoldContent(paddingValues) }

    /* ui previews */
    private val profileLambda: @Composable () -> Unit =
        { ProfilePreviewWrapper() }
    /**
     * Same as the first preview, but it adds subText and turns on the registration flow and
     * multiple profiles, so the error-text variant renders.
     */
    private val profileErrorLambda: @Composable () -> Unit =
        { ProfileErrorPreviewWrapper() }

    /**
     * Draws the same error-level AppSnackBar as snackbarLambda, but through its own function,
     * ErrorBannerContent.
     */
    val errorBannerLambda: @Composable (SnackbarData) -> Unit =
        { data -> ErrorBannerContent(data) }

    @Composable
    private fun ScaffoldContent(paddingValues: PaddingValues) {
        // The padding is applied before fillMaxSize, so the spinner is centred in the area inside
        // the padding rather than the full screen.
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Spinner(size = Scale.S)
        }
    }

    @Composable
    private fun ProfilePreviewWrapper() {
        // Passes Success data together with an UPDATE_PROFILE_PICTURE error event, so the preview
        // has both a loaded profile and an error at the same time.
        EditProfileUi(
            editProfileUisState = EditProfileUiState.Success(
                editProfileUiData = EditProfileUiData(
                    title = stringResource(IconRes.edit_profile_title),
                    businessChannel = "Personal Banking",
                    preferredName = "John Doe",
                    fullName = "John Doe",
                    profileImage = AvatarContent.Icon(ColorRes.avatar_icon),
                    macId = "123456",
                    showBackNavIcon = true,
                    isRegistrationFlow = false
                )
            ),
            event = EditProfileEvent.EditProfileErrorEvent(
                errorMessage = "Error",
                errorType = ProfileErrorType.UPDATE_PROFILE_PICTURE
            ),
            onClickBack = ::onAvatarClick,
            onClickSave = ::onNameChange,
            onTakePhoto = ::onPhoneClick,
            onChoseFromLibrary = ::onEmailClick,
            onRemovePhoto = ::onAddressClick,
            onClickEdit = ::onDobClick,
            onEditProfilePhotoBottomSheetDismissed = ::onGenderClick,
            onRemoveProfile = ::onPreferencesClick,
            onErrorMessageShown = ::onLogoutClick,
            onTextChangedPreferredName = ::onSearchChange,
            profileNameBcCustomAttributes = BcCustomAttribute.bc_edit_profile_name_textfield,
        )
    }

    @Composable
    private fun ProfileErrorPreviewWrapper() {
        // Uses a separate set of empty callbacks, bound in the same slots as the first preview.
        EditProfileUi(
            editProfileUisState = EditProfileUiState.Success(
                editProfileUiData = EditProfileUiData(
                    subText = stringResource(IconRes.edit_profile_error),
                    title = stringResource(IconRes.edit_profile_title),
                    businessChannel = "Personal Banking",
                    preferredName = "John Doe",
                    fullName = "John Doe",
                    profileImage = AvatarContent.Icon(ColorRes.avatar_icon),
                    macId = "123456",
                    showBackNavIcon = true,
                    isRegistrationFlow = true,
                    isMultipleProfilesAdded = true
                )
            ),
            event = EditProfileEvent.EditProfileErrorEvent(
                errorMessage = "Error",
                errorType = ProfileErrorType.UPDATE_PROFILE_PICTURE
            ),
            onClickBack = ::onBackPressed,
            onClickSave = ::onTitleChange,
            onTakePhoto = ::onPhoneClickError,
            onChoseFromLibrary = ::onPhoneEdit,
            onRemovePhoto = ::onEmailEdit,
            onClickEdit = ::onAddressEdit,
            onEditProfilePhotoBottomSheetDismissed = ::onDobEdit,
            onRemoveProfile = ::onGenderEdit,
            onErrorMessageShown = ::onSaveProfile,
            onTextChangedPreferredName = ::onCodeChange,
            profileNameBcCustomAttributes = BcCustomAttribute.bc_edit_profile_name_textfield,
        )
    }

    /**
     * Each empty function matches the shape of the slot it fills: the String-taking ones go to
     * onClickSave and onTextChangedPreferredName, and the no-argument ones go to every other
     * callback.
     */
    private fun onAvatarClick() {}

    @Composable
    private fun SnackbarContent(data: SnackbarData) {
        // Only the message is forwarded, and the status level is always ERROR whatever the data
        // holds.
        AppSnackBar(
            statusLevel = StatusLevel.ERROR,
            message = data.message
        )
    }

    @Composable
    private fun ErrorBannerContent(data: SnackbarData) {
        AppSnackBar(
            statusLevel = StatusLevel.ERROR,
            message = data.message
        )
    }

    /**
     * Takes a String because it is bound to onClickSave, which supplies one argument.
     */
    private fun onNameChange(it: String) {}

    private fun onPhoneClick() {}

    private fun onEmailClick() {}

    private fun onAddressClick() {}

    private fun onDobClick() {}

    private fun onGenderClick() {}

    private fun onPreferencesClick() {}

    private fun onLogoutClick() {}

    private fun onSearchChange(it: String) {}

    private fun onBackPressed() {}

    private fun onTitleChange(it: String) {}

    private fun onPhoneClickError() {}

    private fun onPhoneEdit() {}

    private fun onEmailEdit() {}

    private fun onAddressEdit() {}

    private fun onDobEdit() {}

    private fun onGenderEdit() {}

    private fun onSaveProfile() {}

    private fun onCodeChange(it: String) {}
}
