/*
 * Backs the onboarding edit-profile screen. getUserDetails loads the default account's profile for
 * one business channel into a Success UI state, and later edits (typing a name, choosing or
 * removing a picture, saving) copy that state and write changes back through the account
 * repository. Two holders are kept: uiState for the screen content, and dialogState for one-off
 * events such as errors, a save request or back navigation, which clearDialog resets. The chosen
 * channel and the image value live in fields that getUserDetails and the picture methods set, so
 * getUserDetails must run first. onNameChanged and updateProfilePicture skip their updates without
 * a Success state, and onClickSave expects one.
 */
package editprofile.viewmodel

import Dw.await
import kotlinx.coroutines.rx2.awaitFirst
import Is.FeatureStringIds
import analytics2.Analytics
import analytics2.trackScreenClick
import app.analytics4.ScreenName
import app.errors2.DefaultErrorHandler
import app.menu2.IconRes
import app.profile6.ProfileNameValidator
import app.util3.BitmapUtils
import app.util3.ResourceProvider
import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.calterex.ui.screen.EditProfileEvent
import au.com.valrevan.calterex.ui.screen.EditProfileUiData
import au.com.valrevan.calterex.ui.screen.EditProfileUiState
import au.com.valrevan.calterex.ui.screen.ProfileErrorType
import au.com.valrevan.repository.support.model.UserBusinessChannel
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import k0.mutableStateOf
import app.account.MacUserAccountRepository
import mqui.compose.AvatarContent
import ww.launch
import ww.withContext
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

class OnBoardingEditProfileViewModel @Inject constructor(
        private val mBankingMacUserAccountRepository: MacUserAccountRepository,
        private val stringProvider: ResourceProvider,
        private val imagePackager: ImagePackager,
        private val errorHandler: DefaultErrorHandler,
        private val analytics: Analytics,
) : ViewModel() {

    companion object {
        /**
         * Upper bound used by truncatePreferredName, so a typed name never holds more than 35
         * characters.
         */
        const val PREFERRED_NAME_MAX_LENGTH = 35
    }

    /**
     * Starts as Idle. getUserDetails moves it to Loading and then Success, and every later edit
     * replaces it with a copy of the Success value.
     */
    private val uiStateHolder = mutableStateOf<EditProfileUiState>(EditProfileUiState.Idle)
    val uiState get() = uiStateHolder.value

    /**
     * Null means no event is pending. Errors, SaveProfile and NavigateBackEvent are put here and
     * stay until clearDialog sets it back to null.
     */
    private val dialogStateHolder = mutableStateOf<EditProfileEvent?>(null)
    val dialogState get() = dialogStateHolder.value

    /**
     * Built on the first getNickNames call and reused afterwards. The list filters on
     * businessChannel as it is at that moment, so changing the channel later does not rebuild it.
     */
    private val nickNames = lazy(::buildNickNameLists)

    /**
     * Holds whatever is written to the channel profile's profilePicture. That is the stored value
     * loaded by getUserDetails, a Base64 PNG from updateProfilePicture, or null after a removal.
     * onClickSave also passes it on in SaveProfile.
     */
    private var preferredNameImagePath: String? = null
    /**
     * Set by getUserDetails and read by every later method to pick which channel profile to update
     * and which icon or analytics label to use.
     */
    private var businessChannel: UserBusinessChannel? = null

    /**
     * take never fails on short input. A 40-character input keeps its first 35 characters, and a
     * 10-character input is returned unchanged.
     */
    private fun truncatePreferredName(preferredName: String) =
            preferredName.take(PREFERRED_NAME_MAX_LENGTH)

    /**
     * Forces the lazy list. The first call comes from onNameChanged, which only runs once
     * getUserDetails has produced Success, so businessChannel is already set by then.
     */
    private fun getNickNames() = nickNames.value

    private fun setDialogState(value: EditProfileEvent?) {
        dialogStateHolder.value = value
    }

    private fun setUiState(value: EditProfileUiState) {
        uiStateHolder.value = value
    }

    // Trimmed, lower-cased nick names of all profiles outside the current business channel
    private fun buildNickNameLists() =
            mBankingMacUserAccountRepository
                    .getMacAccounts()
                    .flatMap { macAccount ->
                        macAccount.channelProfiles
                                .filter { it.businessChannel != businessChannel }
                                .mapNotNull { channelProfile ->
                                    channelProfile.nickName?.let {
                                        // Normalising here lets the validator compare names
                                        // without regard to surrounding spaces or case, for
                                        // example " Alex " and "alex".
                                        it.trim().lowercase()
                                    }
                                }
                    }

    /**
     * Everything runs in one coroutine inside try. Any failure, including a repository error or
     * first finding no profile for the channel, is logged and turned into a GET_USER_DETAILS error
     * event, and uiState stays Loading.
     */
    fun getUserDetails(channel: UserBusinessChannel?, showBackNavIcon: Boolean) {
        viewModelScope.launch {
            try {
                setUiState(EditProfileUiState.Loading)
                // Stored before anything else so the lazy nick-name list and the later edit
                // methods all refer to this channel.
                businessChannel = channel
                val selectedMacAccount = mBankingMacUserAccountRepository.getDefaultMacUserAccount()
                // first throws NoSuchElementException when the account has no profile for this
                // channel. The catch below handles it. A null account instead gives a null
                // profile.
                val channelProfile =
                        selectedMacAccount?.channelProfiles?.first { it.businessChannel == channel }
                // Counts only profiles already marked as added. For example, two added profiles
                // give 2 > 1, which is true, while a single one or a missing account gives false.
                val hasMultiProfiles =
                        (selectedMacAccount?.channelProfiles?.filter { it.isProfileAdded }?.size ?: 0) >
                                1
                val isShowAccountInfo = mBankingMacUserAccountRepository.isLoaded()
                val fullName = channelProfile?.fullName ?: ""

                // Destructuring is by position: the first element becomes subText, the second
                // becomes the businessChannel field, and the third becomes the title.
                val (subHeaderText, businessChannelText, headerTitle) =
                        if (channel == UserBusinessChannel.BB) {
                            val formattedTitle =
                                    stringProvider.getResourceString(IconRes.S)
                            val subText = stringProvider.getResourceString(IconRes.Q)
                            // For BB, the title is X only when the account is missing from the
                            // nick-name-filtered account list and more than one profile is added.
                            // In every other case it is W.
                            val headerTitleText =
                                    mBankingMacUserAccountRepository
                                            .getMacAccounts(
                                                    filterBasedOnNickName = true
                                            )
                                            .any { it.mac == selectedMacAccount?.mac }
                                            .let { isExist ->
                                                if (isExist) {
                                                    stringProvider.getResourceString(IconRes.W)
                                                } else if (hasMultiProfiles) {
                                                    stringProvider.getResourceString(IconRes.X)
                                                } else {
                                                    stringProvider.getResourceString(IconRes.W)
                                                }
                                            }
                            Triple(formattedTitle, subText, headerTitleText)
                        } else {
                            val formattedTitle =
                                    stringProvider.getResourceString(IconRes.T)
                            val subText = stringProvider.getResourceString(IconRes.R)
                            val headerTitleText = stringProvider.getResourceString(IconRes.W)
                            Triple(formattedTitle, subText, headerTitleText)
                        }

                // getProfileImage runs on the IO dispatcher. A null profile or a null image both
                // fall through to the channel icon below.
                val imageBitmap = withContext(Dispatchers.IO) {
                    channelProfile?.getProfileImage()
                }

                val imageContent =
                        if (imageBitmap != null) {
                            // The stored picture is remembered only when an image actually loaded,
                            // so a later save without a picture change writes the same value back.
                            preferredNameImagePath = channelProfile?.profilePicture
                            AvatarContent.Image(imageBitmap.asImageBitmap())
                        } else {
                            if (channel == UserBusinessChannel.BB) {
                                AvatarContent.Icon(
                                        FeatureStringIds.v
                                )
                            } else {
                                AvatarContent.Icon(
                                        FeatureStringIds.D
                                )
                            }
                        }

                // The close icon and isRegistrationFlow are fixed for this onboarding screen. The
                // account-info icon shows when several profiles are added or when the repository
                // reports it is loaded.
                setUiState(
                        EditProfileUiState.Success(
                                editProfileUiData =
                                EditProfileUiData(
                                        title = headerTitle,
                                        subText = subHeaderText,
                                        businessChannel = businessChannelText,
                                        preferredName = channelProfile?.nickName,
                                        fullName = fullName,
                                        alias = selectedMacAccount?.alias,
                                        profileImage = imageContent,
                                        macId = selectedMacAccount?.mac,
                                        preferredNameError = null,
                                        showBackNavIcon = showBackNavIcon,
                                        showCloseNavIcon = true,
                                        isRegistrationFlow = true,
                                        showAccountInfoIcon =
                                        hasMultiProfiles || isShowAccountInfo
                                )
                        )
                )
            } catch (error: Throwable) {
                // The error reaches the user through dialogState, not uiState, so the screen keeps
                // showing Loading behind the dialog.
                Timber.e(error)
                setDialogState(
                        EditProfileEvent.EditProfileErrorEvent(
                                errorMessage = errorHandler.getErrorMessage(error),
                                errorType = ProfileErrorType.GET_USER_DETAILS
                        )
                )
            }
        }
    }

    fun onNameChanged(inputText: String) {
        // Typing before the details have loaded is ignored entirely: no state change and no
        // analytics.
        val successState = uiState as? EditProfileUiState.Success
        if (successState != null) {
            val updatedPreferredName = truncatePreferredName(inputText)

            // Validation runs on the truncated text against the other channels' nick names, and
            // the result replaces any earlier error.
            setUiState(
                    successState.copy(
                            successState.editProfileUiData.copy(
                                    preferredName = updatedPreferredName,
                                    preferredNameError =
                                    ProfileNameValidator.run {
                                            updatedPreferredName.validate(getNickNames())
                                    }
                            )
                    )
            )
            // One click event is sent per call, so each keystroke is tracked. The channel tag is
            // BB or PB, and any other channel, including null, sends nothing.
            when (businessChannel) {
                UserBusinessChannel.BB -> {
                    analytics.trackScreenClick(
                            eventItem = "Edit",
                            screenName = ScreenName.PERSONALISE_PROFILE.label,
                            additionalParams = listOf("additional_information" to "BB")
                    )
                }

                UserBusinessChannel.PB -> {
                    analytics.trackScreenClick(
                            eventItem = "Edit",
                            screenName = ScreenName.PERSONALISE_PROFILE.label,
                            additionalParams = listOf("additional_information" to "PB")
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * A picked bitmap takes the same path as a removal, only with a non-null value.
     */
    fun onProfilePictureSelected(imageBitmap: Bitmap) = updateProfilePicture(imageBitmap)

    // Returns the path only if the file was prepared before the coroutine first suspended
    fun onPicturePicked(context: Context, intent: Intent): String? {
        var imagePath: String? = null
        // The launched coroutine writes imagePath after awaiting the packager. A failure is logged
        // and raised as an UPDATE_PROFILE_PICTURE error event.
        viewModelScope.launch {
            try {
                imagePath =
                        imagePackager
                                .prepareFile(context.contentResolver, intent)
                                .awaitFirst()
                                .path
            } catch (error: Throwable) {
                Timber.e(error)
                setDialogState(
                        EditProfileEvent.EditProfileErrorEvent(
                                errorMessage = errorHandler.getErrorMessage(error),
                                errorType = ProfileErrorType.UPDATE_PROFILE_PICTURE
                        )
                )
            }
        }
        return imagePath
    }

    /**
     * A null bitmap means the photo is being removed. Only that case is tracked, and it is tracked
     * before the coroutine starts.
     */
    fun updateProfilePicture(imageBitmap: Bitmap?) {
        if (imageBitmap == null) {
            analytics.trackScreenClick(
                    eventItem = "Remove photo",
                    screenName = ScreenName.EDIT_PROFILE_PHOTO.label,
            )
        }
        viewModelScope.launch {
            try {
                // PNG encoding to Base64 runs on the IO dispatcher. For a removal the field
                // becomes null, which the save below writes into the profile.
                preferredNameImagePath =
                        imageBitmap?.let {
                            withContext(Dispatchers.IO) {
                                BitmapUtils.encodeBase64(
                                        it,
                                        Bitmap.CompressFormat.PNG
                                )
                            }
                        }
                val successState = uiState as? EditProfileUiState.Success
                // Without a Success state the encoded value is kept in the field, but neither the
                // UI nor the repository is updated.
                if (successState != null) {
                    if (imageBitmap != null) {
                        setUiState(
                                successState.copy(
                                        successState.editProfileUiData.copy(
                                                profileImage =
                                                AvatarContent.Image(
                                                        imageBitmap.asImageBitmap()
                                                )
                                        )
                                )
                        )
                    } else {
                        // The fallback icon matches the per-channel icon chosen in getUserDetails,
                        // so a removed photo looks like a profile that never had one.
                        val iconContent =
                                if (businessChannel == UserBusinessChannel.BB) {
                                    AvatarContent.Icon(
                                            FeatureStringIds.v
                                    )
                                } else {
                                    AvatarContent.Icon(
                                            FeatureStringIds.D
                                    )
                                }
                        setUiState(
                                (uiState as EditProfileUiState.Success).copy(
                                        (uiState as EditProfileUiState.Success).editProfileUiData.copy(
                                                profileImage = iconContent
                                        )
                                )
                        )
                    }
                    // The account is fetched again, and only the profile of the current channel
                    // gets the new picture. The other profiles are copied unchanged.
                    val account = mBankingMacUserAccountRepository.getDefaultMacUserAccount()
                    account?.let {
                        mBankingMacUserAccountRepository.saveMacUserAccount(
                                it.copy(
                                        channelProfiles =
                                        it.channelProfiles.map { channelProfile ->
                                            if (channelProfile.businessChannel ==
                                                    businessChannel
                                            ) {
                                                channelProfile.copy(
                                                        profilePicture = preferredNameImagePath
                                                )
                                            } else {
                                                channelProfile
                                            }
                                        }
                                )
                        )
                    }
                }
            } catch (error: Exception) {
                // Encoding and saving failures both surface as an UPDATE_PROFILE_PICTURE error.
                // Any UI change made before the failure stays in place.
                Timber.e(error)
                setDialogState(
                        EditProfileEvent.EditProfileErrorEvent(
                                errorMessage = errorHandler.getErrorMessage(error),
                                errorType = ProfileErrorType.UPDATE_PROFILE_PICTURE
                        )
                )
            }
        }
    }

    /**
     * This expects uiState to be Success, since it reads fullName and alias from the screen data.
     * There is no try block here.
     */
    fun onClickSave(preferredName: String) {
        viewModelScope.launch {
            val fullName =
                    (uiState as EditProfileUiState.Success).editProfileUiData.fullName
            val alias = (uiState as EditProfileUiState.Success).editProfileUiData.alias
            // Marks the current channel's profile as added and writes back fullName and alias. The
            // preferred name itself is not stored here; it travels in the SaveProfile event.
            mBankingMacUserAccountRepository.getDefaultMacUserAccount()?.let { account ->
                mBankingMacUserAccountRepository.saveMacUserAccount(
                        account.copy(
                                channelProfiles =
                                account.channelProfiles.map { channelProfile ->
                                    if (channelProfile.businessChannel == businessChannel
                                    ) {
                                        channelProfile.copy(
                                                fullName = fullName,
                                                isProfileAdded = true
                                        )
                                    } else {
                                        channelProfile
                                    }
                                },
                                alias = alias
                        )
                )
            }
            // The event is set after the repository save returns, so whoever handles SaveProfile
            // sees the updated account. It carries the current image value, which may be null.
            setDialogState(
                EditProfileEvent.SaveProfile(
                        preferredName = preferredName,
                        profileImage = preferredNameImagePath
                )
            )
            // Sends one Next click tagged BB or PB. Any other channel sends no event.
            when (businessChannel) {
                UserBusinessChannel.BB -> {
                    analytics.trackScreenClick(
                            eventItem = "Next",
                            screenName = ScreenName.PERSONALISE_PROFILE.label,
                            additionalParams = listOf("additional_information" to "BB")
                    )
                }

                UserBusinessChannel.PB -> {
                    analytics.trackScreenClick(
                            eventItem = "Next",
                            screenName = ScreenName.PERSONALISE_PROFILE.label,
                            additionalParams = listOf("additional_information" to "PB")
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Must be called once an event has been handled. Otherwise the same dialogState value keeps
     * being read.
     */
    fun clearDialog() {
        setDialogState(null)
    }

    /**
     * Despite its name, this only queues NavigateBackEvent in dialogState and leaves uiState
     * untouched.
     */
    fun showLoading() {
        setDialogState(
            EditProfileEvent.NavigateBackEvent
        )
    }

}
