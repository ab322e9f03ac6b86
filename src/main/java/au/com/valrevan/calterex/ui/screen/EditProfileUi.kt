/*
 * Renders a profile editing screen from a state object and sends every user action back out
 * through callbacks, keeping no form data of its own. The state chooses between an empty screen, a
 * bare scaffold that can only host a snackbar, and the full form with a scrolling body above a
 * sticky button bar. Error events arrive separately from the state and are shown through one
 * remembered snackbar host state shared by both scaffolds. Two saveable flags decide whether the
 * photo sheet or the remove-profile sheet is shown; taps in the form set them, and only each
 * sheet's dismiss callback clears them.
 */
package au.com.valrevan.calterex.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import kotlinx.coroutines.launch
import app.accessibility.text.AccountNumberFormatter
import app.analytics5.BcCustomAttribute
import app.analytics5.Screen
import app.analytics5.MeltaTecComposeContext as TrackBcScreen
import app.analytics5.meltaTecModifier as bcCustomAttributes
import app.menu2.EditProfileAvatar
import app.menu2.EditProfilePhotoBottomSheet
import app.menu2.MenuAppBar
import menu.R
import app.menu2.RemoveProfileBottomSheet
import mqui.compose.AvatarContent
import mqui.compose.InputState
import mqui.compose.MqInputTextField
import mqui.compose.MqSpinner
import mqui.compose.Scale as MqSpinnerSize
import mqui.compose.MqStickyButton
import app.ui.theme.MqTheme

/**
 * Top-level composable that renders the edit profile screen.
 *
 * It keeps local Compose state for the snackbar, the profile photo bottom sheet and the
 * remove profile sheet, and forwards user actions through the callbacks.
 *
 * @param editProfileUisState Current UI state (loading, idle or success).
 * @param event One-off UI event; an error event is shown in a snackbar.
 * @param onClickBack Called when the user navigates back, and after an error loading the user details.
 * @param onClickSave Called when the user saves the form. Receives the current preferred name input.
 * @param onTakePhoto Called when the user selects "Take Photo".
 * @param onChoseFromLibrary Called when the user selects "Choose from Library".
 * @param onRemovePhoto Called when the user selects "Remove Photo".
 * @param onClickEdit Called when the user taps edit for the profile photo. The photo bottom sheet is shown as well.
 * @param onEditProfilePhotoBottomSheetDismissed Called when the photo bottom sheet is dismissed.
 * @param onRemoveProfile Called when the user confirms profile removal.
 * @param onErrorMessageShown Called after an error event has been displayed.
 * @param onTextChangedPreferredName Called when the preferred name input changes.
 */
@Composable
fun EditProfileUi(
    editProfileUisState: EditProfileUiState,
    event: EditProfileEvent?,
    onClickBack: () -> Unit,
    onClickSave: (String) -> Unit,
    onTakePhoto: () -> Unit,
    onChoseFromLibrary: () -> Unit,
    onRemovePhoto: () -> Unit,
    onClickEdit: () -> Unit,
    onEditProfilePhotoBottomSheetDismissed: () -> Unit,
    onRemoveProfile: () -> Unit,
    onErrorMessageShown: () -> Unit,
    onTextChangedPreferredName: (String) -> Unit,
    profileNameBcCustomAttributes: BcCustomAttribute,
    editProfileSaveButtonBcCustomAttributes: BcCustomAttribute? = null,
    editProfileBackButtonBcCustomAttributes: BcCustomAttribute? = null,
) {
    // One host state is remembered across recompositions and passed to the snackbar hosts of both
    // the Idle and Success scaffolds, so an error event can be displayed in either state.
    val headerImage = remember { SnackbarHostState() }

    // Coroutine scope tied to this composable's place in the composition, used by the effect
    // below.
    val scope = rememberCoroutineScope()

    // Shows an error event in the snackbar; a failure to load the user details also navigates back.
    LaunchedEffect(event) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so back navigation
        // and the shown callback only run after the message has gone. The work runs in the
        // remembered scope rather than the effect's own coroutine, so a change of event key does
        // not cancel a snackbar already in progress.
        scope.launch {
            if (event is EditProfileEvent.EditProfileErrorEvent) {
                headerImage.showSnackbar(event.errorMessage)

                // Only a GET_USER_DETAILS failure leaves the screen; other error types only show
                // the message.
                if (event.errorType == ProfileErrorType.GET_USER_DETAILS) onClickBack()

                // Runs last for every error event, after the optional back navigation.
                onErrorMessageShown()
            }
        }
    }

    // Loading draws nothing, not even a snackbar host, so the screen stays blank until Idle or
    // Success arrives.
    when (editProfileUisState) {
        is EditProfileUiState.Loading -> {}
        is EditProfileUiState.Idle -> {
            // Idle draws only the background and the snackbar host with empty content, so an error
            // can be surfaced before any profile data exists.
            Scaffold(
                containerColor = MqTheme.colors.background,
                snackbarHost = {
                    SnackbarHost(
                        hostState = headerImage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(Alignment.Bottom),
                        snackbar = { snackbarData -> Snackbar(snackbarData) },
                    )
                },
                content = { },
            )
        }

        is EditProfileUiState.Success -> {
            // Nullable text fields fall back to empty strings here or at their Text calls, so no
            // Text below receives null; preferredName stays nullable and is checked again for the
            // save button.
            val data = editProfileUisState.editProfileUiData
            val showBackButton = data.showBackNavIcon
            val preferredName = data.preferredName
            val detailsTitle = data.title ?: ""
            val accountNumber = data.macId ?: ""
            val profileImage = data.profileImage
            val isProfileSetup = data.isRegistrationFlow
            val isLoading = data.showProgressBar
            // rememberSaveable keeps both sheet flags across configuration changes, but they are
            // declared inside the Success branch, so they are forgotten if the state moves to
            // Loading or Idle and back.
            val showPhotoBottomSheet = rememberSaveable { mutableStateOf(false) }
            val showRemoveProfileDialog = rememberSaveable { mutableStateOf(false) }

            // In the registration flow the app bar title is blank, and the back icon appears only
            // when showBackNavIcon is true because a null navigationIcon is passed otherwise.
            Scaffold(
                containerColor = MqTheme.colors.background,
                topBar = {
                    val title = if (isProfileSetup) "" else stringResource(R.string.your_details_title)

                    MenuAppBar(
                        title = title,
                        navigationIcon = if (showBackButton) onClickBack else null,
                    )
                },
                snackbarHost = {
                    SnackbarHost(
                        hostState = headerImage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(Alignment.Bottom),
                        snackbar = { snackbarData -> Snackbar(snackbarData) },
                    )
                },
            ) { paddingValues ->
                Box(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize(),
                ) {
                    // The outer column stacks the scrolling form above the sticky button bar.
                    Column(modifier = Modifier.fillMaxSize()) {
                        // As the only weighted child, this column takes all height left after the
                        // button bar is measured, whatever the 0.9 fraction; the scroll lets long
                        // content move while the buttons stay in place.
                        Column(
                            modifier = Modifier
                                .weight(0.9f)
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Column(modifier = Modifier.padding(MqTheme.dimens.contentPadding)) {
                                // The subtitle appears only in the registration flow, and only
                                // when subText is non-null.
                                if (isProfileSetup) {
                                    data.subText?.let {
                                        Text(
                                            text = it,
                                            color = MqTheme.colors.subtitleText,
                                            style = MqTheme.typography.subtitle,
                                        )
                                    }
                                }
                                Text(
                                    text = data.fullName ?: "",
                                    modifier = Modifier.padding(top = MqTheme.dimens.titleTopPadding),
                                    color = MqTheme.colors.titleText,
                                    style = MqTheme.typography.title,
                                )
                                Spacer(modifier = Modifier.height(MqTheme.dimens.avatarTopSpacing))
                                // No avatar is drawn when profileImage is null, so the photo sheet
                                // cannot be opened from this screen in that case.
                                if (profileImage != null) {
                                    EditProfileAvatar(
                                        profileImage,
                                        {
                                            // Both avatar callbacks do the same thing: report the
                                            // edit tap to the caller, then open the photo sheet.
                                            onClickEdit()
                                            showPhotoBottomSheet.value = true
                                        },
                                        {
                                            onClickEdit()
                                            showPhotoBottomSheet.value = true
                                        },
                                    )
                                }
                                Spacer(modifier = Modifier.height(MqTheme.dimens.avatarBottomSpacing))
                                // The value shown comes from the state passed in, and each edit is
                                // handed to onTextChangedPreferredName rather than stored here.
                                MqInputTextField(
                                    modifier = Modifier
                                        .bcCustomAttributes(profileNameBcCustomAttributes)
                                        .testTag("EDIT_PREFERRED_NAME"),
                                    inputText = preferredName,
                                    labelText = stringResource(R.string.preferred_name),
                                    inputState = if (data.preferredNameError != null) {
                                        // Any non-null preferredNameError puts the field into its
                                        // error state; its resource id, if present, becomes the
                                        // help text, and with no error the help text is null.
                                        InputState.ERROR
                                    } else {
                                        InputState.DEFAULT
                                    },
                                    helpTextLabel = data.preferredNameError?.errorMessageResId?.let { stringResource(it) },
                                    onTextValueChanged = onTextChangedPreferredName,
                                )
                            }
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(MqTheme.dimens.contentPadding),
                            ) {
                                Text(
                                    text = detailsTitle,
                                    style = MqTheme.typography.label,
                                    color = MqTheme.colors.bodyText,
                                )
                                Text(
                                    text = data.businessChannel ?: "",
                                    modifier = Modifier.padding(vertical = MqTheme.dimens.detailsVerticalPadding),
                                    style = MqTheme.typography.body,
                                    color = MqTheme.colors.bodyText,
                                )
                                // The account line is built from a format resource with macId, or
                                // with an empty string when macId is null.
                                val accountNumberText = stringResource(R.string.account_number, accountNumber)
                                // The semantics override gives screen readers the output of
                                // AccountNumberFormatter.compactWords instead of the raw text,
                                // while the visible text is unchanged.
                                Text(
                                    text = accountNumberText,
                                    modifier = Modifier.semantics {
                                        contentDescription =
                                            AccountNumberFormatter.compactWords(accountNumberText).toString()
                                    },
                                    style = MqTheme.typography.body,
                                    color = MqTheme.colors.bodyText,
                                )
                            }
                        }

                        // Save is enabled only when there is no name error and the name is
                        // non-empty; for example a null or "" name disables it, while "Sam" with
                        // no error enables it.
                        val isSaveEnabled = data.preferredNameError == null && !preferredName.isNullOrEmpty()
                        // In the registration flow the primary label depends on
                        // isMultipleProfilesAdded; outside it the label is always the save string.
                        val primaryButtonText = if (isProfileSetup) {
                            stringResource(
                                if (data.isMultipleProfilesAdded) {
                                    R.string.setup_primary_button_existing
                                } else {
                                    R.string.setup_primary_button_new
                                },
                            )
                        } else {
                            stringResource(R.string.save)
                        }

                        // The remove button is hidden during registration; when shown it is always
                        // enabled and only opens the confirmation sheet, so no removal callback
                        // fires until the user confirms.
                        MqStickyButton(
                            padded = false,
                            primaryText = primaryButtonText,
                            primaryEnabled = isSaveEnabled,
                            primaryOnClick = {
                                if (preferredName != null) {
                                    // The null check is needed for the smart cast to String; a
                                    // null name makes the click do nothing.
                                    onClickSave(preferredName)
                                }
                            },
                            primaryTestTag = "TEST_TAG_PRIMARY_BUTTON",
                            primaryAnalytics = editProfileSaveButtonBcCustomAttributes,
                            secondaryText = stringResource(R.string.remove_profile),
                            showSecondary = !isProfileSetup,
                            secondaryEnabled = true,
                            secondaryOnClick = { showRemoveProfileDialog.value = true },
                            secondaryTestTag = "TEST_TAG_REMOVE_PROFILE_BUTTON",
                            secondaryAnalytics = editProfileBackButtonBcCustomAttributes,
                        )
                    }

                    // The spinner is placed after the form inside the same Box, so it is drawn
                    // centred on top of the form while showProgressBar is true.
                    if (isLoading) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            MqSpinner(size = MqSpinnerSize.L)
                        }
                    }
                }

                // The sheet, and the call with Screen.m_edit_profile_photo, are composed only
                // while the flag is true.
                if (showPhotoBottomSheet.value) {
                    TrackBcScreen(Screen.m_edit_profile_photo)
                    // The first argument tells the sheet whether profileImage is an
                    // AvatarContent.Image; the take, choose and remove callbacks are forwarded
                    // without closing the sheet.
                    EditProfilePhotoBottomSheet(
                        profileImage is AvatarContent.Image,
                        { onTakePhoto() },
                        { onChoseFromLibrary() },
                        { onRemovePhoto() },
                        {
                            // The local flag is cleared before the caller is notified, so the
                            // sheet leaves on the next recomposition whatever the callback does.
                            showPhotoBottomSheet.value = false
                            onEditProfilePhotoBottomSheetDismissed()
                        },
                    )
                }

                // Confirming removal only calls onRemoveProfile; the sheet stays open until its
                // dismiss callback clears the flag.
                if (showRemoveProfileDialog.value) {
                    RemoveProfileBottomSheet(
                        { onRemoveProfile() },
                        { showRemoveProfileDialog.value = false },
                    )
                }
            }
        }
    }
}
