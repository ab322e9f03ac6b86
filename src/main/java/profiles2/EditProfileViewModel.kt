/*
 * Backs an edit-profile screen with Compose state: it loads the current user and later user
 * updates into a success state, checks preferred-name edits against other profiles' nicknames, and
 * sends name, picture and profile-removal requests. Screen state and one-off events live in two
 * separate state holders, which the UI reads through getUiState and getResultState; an event stays
 * until clearResult sets it to null. Construction records the screen and starts the first load, so
 * state moves from Loading to Idle and then to Success. Most failures are logged and turned into
 * an error event tagged with a ProfileErrorType, and the screen state is left as it was; a failure
 * to unregister the device is only logged.
 */
package profiles2

import Dw.b
import Dw.c
import Dw.g
import analytics2.Analytics
import analytics2.trackScreen
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.calterex.ui.screen.EditProfileEvent
import au.com.valrevan.calterex.ui.screen.EditProfileUiData
import au.com.valrevan.calterex.ui.screen.EditProfileUiState
import au.com.valrevan.calterex.ui.screen.ProfileErrorType
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.UserHelper
import mqui.compose.AvatarContent
import com.valrevan.service.api.model.SuccessResultDto
import common.CommonStrings
import app.di.AppComponentFactory
import app.errors2.DefaultErrorHandler
import idling.IdlingResourceHolder
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import app.account.MacUserAccountRepository
import app.menu2.ColorRes
import app.menu2.IconRes
import user.UserService
import app.util3.BitmapUtils
import app.util3.ResourceProvider
import app.profile6.ProfileNameValidator
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.rx2.asFlow

class EditProfileViewModel @Inject constructor(
    private val userRepository: UserService,
    private val userAccountRepository: MacUserAccountRepository,
    private val environment: MBankingMacUserAccountEnvironment,
    private val macUserAccountRepository: MacUserAccountRepository,
    private val deviceManagementRepository: DeviceManagementRepository,
    private val stringProvider: ResourceProvider,
    private val imagePackager: ImagePackager,
    private val analytics: Analytics,
    private val errorHandler: DefaultErrorHandler,
    private val appComponentProvider: AppComponentFactory,
) : ViewModel() {

    /**
     * Starts as Loading and becomes Idle once getUserDetails begins; onPreferredNameChanged does
     * nothing unless it holds Success.
     */
    private val uiState = mutableStateOf<EditProfileUiState>(EditProfileUiState.Loading)

    /**
     * Holds a single pending event, such as an error or the navigation after removal. A newer
     * event overwrites it instead of queuing behind it, so the UI must read it and then call
     * clearResult.
     */
    private val resultState = mutableStateOf<EditProfileEvent?>(null)

    /**
     * Kept so that each call to getUserDetails cancels the previous collector first, leaving at
     * most one load collecting user updates.
     */
    private var userDetailsJob: Job? = null

    /**
     * Keeps the first 35 characters, so a 40-character input loses its last 5 and shorter input is
     * returned unchanged.
     */
    private fun truncateName(preferredName: String): String =
        preferredName.take(35)

    init {
        analytics.trackScreen("Edit profile")
        getUserDetails()
    }

    private fun postResult(result: EditProfileEvent?) {
        resultState.value = result
    }

    private fun postUiState(state: EditProfileUiState) {
        uiState.value = state
    }

    /**
     * Returns the lazily built list, so the repository is read on the first validation only and
     * later changes to other accounts are not seen by this instance.
     */
    @JvmName("otherAccountNames") private fun getAccountNames(): List<String> = accountNames
    /**
     * Gathers the nicknames of added profiles on other business channels across all accounts,
     * trimmed and lowercased. For example, " Joe " becomes "joe". Null nicknames are dropped,
     * duplicates are kept, and nicknames on the current channel are left out of the list.
     */
    private fun buildOtherNicknames(): List<String> {
        return macUserAccountRepository.getAllMBankingMacUserAccounts()
            .map { account ->
                account.channelProfiles
                    .filter { it.isProfileAdded && it.businessChannel != environment.businessChannel }
                    .mapNotNull { profile ->
                        profile.nickName
                            ?.let { it.trim().lowercase() }
                    }
            }
            .flatten()
    }

    /**
     * Chooses the event that follows removal. With OAuth v3, it removes the current channel from
     * the current mac and resets the user service. It resets the app component only if no account
     * still has an added profile; otherwise it sends ManageProfiles. Without OAuth v3 it always
     * resets. Any throw posts a REMOVE_PROFILE error with the common message.
     */
    private fun finishProfileRemoval() {
        try {
            if (environment.isOAuthV3Enabled) {
                // Resolve mac & businessChannel and clean up the current account
                var mac: String? = null
                var businessChannel: UserBusinessChannel? = null

                // With a null mac nothing is removed, and a following ManageProfiles event carries
                // a null mac and a null channel.
                environment.mac?.let { foundMac ->
                    mac = foundMac
                    businessChannel = environment.businessChannel
                    macUserAccountRepository.removeBusinessChannel(
                        foundMac,
                        environment.businessChannel
                    )
                } ?: run {
                    mac = null
                    businessChannel = null
                }

                // Reset session/user state
                userRepository.reset()

                // Determine if any account still has an added profile
                val hasRemainingAddedProfiles = macUserAccountRepository
                    .getAllMBankingMacUserAccounts()
                    .filter { account ->
                        account.channelProfiles.any(MBankingMacUserAccount.ChannelProfile::isProfileAdded)
                    }
                    .distinctBy { it.mac }
                    .isNotEmpty()

                // If no channel profiles remain, reset; otherwise return manage profiles
                val nextEvent = if (!hasRemainingAddedProfiles) {
                    appComponentProvider.resetAppComponent()
                    EditProfileEvent.ResetEvent
                } else {
                    // One remaining account with any added profile is enough to get here, because
                    // distinctBy cannot make a non-empty list empty.
                    EditProfileEvent.ManageProfiles(
                        macId = mac,
                        userBusinessChannel = businessChannel
                    )
                }

                postResult(nextEvent)
            } else {
                appComponentProvider.resetAppComponent()
                postResult(EditProfileEvent.ResetEvent)
            }
        } catch (throwable: Throwable) {
            Logger.e(throwable)
            postResult(
                EditProfileEvent.EditProfileErrorEvent(
                    errorMessage = stringProvider.getResourceString(
                        CommonStrings.errorMessage
                    ),
                    errorType = ProfileErrorType.REMOVE_PROFILE
                )
            )
        }
    }

    private val accountNames by lazy {
        buildOtherNicknames()
    }

    /**
     * Truncates before validating, and stores the name and its error together so the error always
     * matches the text shown.
     */
    fun onPreferredNameChanged(inputText: String) {
        val currentState = getUiState() as? EditProfileUiState.Success ?: return
        val preferredName = truncateName(inputText)
        postUiState(
            currentState.copy(
                editProfileUiData = currentState.editProfileUiData.copy(
                    preferredName = preferredName,
                    preferredNameError = with(ProfileNameValidator) {
                        preferredName.validate(getAccountNames())
                    }
                )
            )
        )
    }

    fun getResultState(): EditProfileEvent? = resultState.value

    // Get the latest state of the UI
    fun getUiState(): EditProfileUiState = uiState.value

    /**
     * Each emission rebuilds the whole Success state from the user, so a preferred name typed but
     * not yet saved is replaced by the stored one whenever a different user value arrives.
     */
    fun getUserDetails() {
        userDetailsJob?.cancel()
        userDetailsJob = viewModelScope.launch {
            // Tracks the single release of the idling resource acquired for this load, so later
            // emissions in the collector do not release it again.
            var released = false
            try {
                IdlingResourceHolder.acquire()
                postUiState(EditProfileUiState.Idle)

                val user = userRepository.getCurrentUser().c()

                // The current user followed by later user updates
                val combinedFlow = merge(flowOf(user), userRepository.observeUser().asFlow())
                    .distinctUntilChanged()

                // Runs for every distinct user value until the job is cancelled, so the coroutine
                // keeps collecting after the first screen is shown.
                combinedFlow.collect {
                    val currentAccount = macUserAccountRepository.getDefaultMacUserAccount()
                    val title: String
                    val banner: String
                    val headerText: String
                    // The MBO check changes only the title, the subtext and the fallback avatar;
                    // the header is the user's full name either way.
                    if (environment.isMbo()) {
                        title = stringProvider.getResourceString(IconRes.mboTitle)
                        banner = stringProvider.getResourceString(IconRes.mboSubText)
                        // A null user throws here, and the catch below reports it as a
                        // GET_USER_DETAILS error.
                        headerText = UserHelper.getFullName(it!!)
                    } else {
                        title = stringProvider.getResourceString(IconRes.title)
                        banner = stringProvider.getResourceString(IconRes.subText)
                        headerText = UserHelper.getFullName(it!!)
                    }

                    // A stored image takes priority; without one, the icon colour depends on
                    // whether the environment is MBO.
                    val bitmap =
                        it.getProfileImage()?.let { arr -> AvatarContent.Image(arr.asImageBitmap()) }
                            ?: if (environment.isMbo()) {
                                AvatarContent.Icon(ColorRes.mboAvatar)
                            } else {
                                AvatarContent.Icon(ColorRes.defaultAvatar)
                            }

                    postUiState(
                        EditProfileUiState.Success(
                            EditProfileUiData(
                                title = title,
                                subText = banner,
                                preferredName = it.preferredName,
                                fullName = headerText,
                                profileImage = bitmap,
                                macId = currentAccount?.mac,
                                showBackNavIcon = true,
                                isRegistrationFlow = false
                            )
                        )
                    )
                    if (!released) {
                        released = true
                        IdlingResourceHolder.release()
                    }
                }

            } catch (throwable: Throwable) {
                // A load replaced by a newer one ends quietly.
                if (throwable is CancellationException) throw throwable
                Logger.e(throwable)
                postResult(
                    EditProfileEvent.EditProfileErrorEvent(
                        errorMessage = errorHandler.getErrorMessage(throwable),
                        errorType = ProfileErrorType.GET_USER_DETAILS
                    )
                )
            } finally {
                // Releases the idling resource if it was not already released after the first
                // user was posted.
                if (!released) {
                    IdlingResourceHolder.release()
                }
            }
        }
    }

    /**
     * Always sets a picture; removal goes through updateProfilePicture with null.
     */
    fun setProfilePicture(imageBitmap: Bitmap) {
        updateProfilePicture(imageBitmap)
    }

    fun clearResult() {
        postResult(null)
    }

    fun onPicturePicked(context: Context, intent: Intent): String? {
        var result: String? = null
        viewModelScope.launch {
            try {
                // On failure the catch posts an UPDATE_PROFILE_PICTURE error; on success only the
                // local result changes and no event is posted.
                val response = imagePackager.prepareFile(context.contentResolver, intent).g()

                result = response.path
            } catch (throwable: Throwable) {
                Logger.e(throwable)
                postResult(
                    EditProfileEvent.EditProfileErrorEvent(
                        errorMessage = errorHandler.getErrorMessage(throwable),
                        errorType = ProfileErrorType.UPDATE_PROFILE_PICTURE
                    )
                )
            }
        }
        // Only holds the path if the file was prepared before the coroutine first suspended
        return result
    }

    /**
     * Decides whether to unregister the device before finishing removal. Without OAuth v3 it
     * always unregisters. With OAuth v3 it unregisters only when the current mac's account has
     * exactly one added profile, so two added profiles give false. A missing account or null
     * profiles also give false, and a null mac keeps true.
     */
    fun removeProfile() {
        val isMboProfile = run {
            var isMbo = true
            if (environment.isOAuthV3Enabled) {
                val mac = environment.mac
                if (mac != null) {
                    macUserAccountRepository.getMacUserAccount(mac)
                        ?.channelProfiles
                        ?.let { profiles ->
                            val added = profiles.count { it.isProfileAdded }
                            isMbo = (added == 1)
                        }
                        ?: run { isMbo = false }
                } else {
                    Logger.d("remove profile flow mac is null")
                }
            }
            isMbo
        }

        // Unregister the device, showing progress until it completes
        if (isMboProfile) {
            // Requires Success to be showing, because otherwise this cast throws before anything
            // is posted.
            val uiState = getUiState() as EditProfileUiState.Success
            postUiState(
                uiState.copy(
                    editProfileUiData = uiState.editProfileUiData.copy(
                        showProgressBar = true
                    )
                )
            )
            // Hiding the progress bar restores the snapshot taken before launch, so state posted
            // in between is replaced. An unregister failure is only logged and posts no event.
            viewModelScope.launch {
                try {
                    deviceManagementRepository.unregisterDevice().b()
                } catch (throwable: Throwable) {
                    Logger.e(throwable)
                }
                postUiState(
                    uiState.copy(
                        editProfileUiData = uiState.editProfileUiData.copy(
                            showProgressBar = false
                        )
                    )
                )
            }
        }
        finishProfileRemoval()
    }

    /**
     * Sends the argument as given for the current business channel, with no truncation or
     * validation. Only Exception is caught, and success posts no event.
     */
    fun updatePreferredName(
        preferredName: String,
    ) {
        viewModelScope.launch {
            try {
                userRepository.setPreferredName(preferredName, environment.businessChannel)
                    .g()
            } catch (exception: Exception) {
                Logger.e(exception)
                postResult(
                    EditProfileEvent.EditProfileErrorEvent(
                        errorMessage = errorHandler.getErrorMessage(exception),
                        errorType = ProfileErrorType.SET_PREFERRED_NAME
                    )
                )
            }
        }
    }

    /**
     * A null bitmap removes the picture and then restarts getUserDetails, which cancels the
     * running collector. A non-null bitmap is PNG-encoded to Base64 on the calling thread before
     * the launch.
     */
    fun updateProfilePicture(imageBitmap: Bitmap?) {
        val base64Image: String? = imageBitmap?.let {
            try {
                BitmapUtils.encodeBase64(it, Bitmap.CompressFormat.PNG)
            } catch (e: Exception) {
                Logger.e(e)
                postResult(
                    EditProfileEvent.EditProfileErrorEvent(
                        errorMessage = errorHandler.getErrorMessage(e),
                        errorType = ProfileErrorType.UPDATE_PROFILE_PICTURE
                    )
                )
                // After an encoding error has been posted, the null result makes the launched
                // coroutine send nothing for a non-null bitmap.
                null
            }
        }
        viewModelScope.launch {
            try {
                if (imageBitmap == null) {
                    userRepository.removeProfilePicture().g()
                    getUserDetails()
                } else {
                    base64Image?.let {
                        val result: SuccessResultDto = userRepository.setProfilePicture(it).g()
                    }
                }

            } catch (throwable: Throwable) {
                Logger.e(throwable)
                postResult(
                    EditProfileEvent.EditProfileErrorEvent(
                        errorMessage = errorHandler.getErrorMessage(throwable),
                        errorType = ProfileErrorType.UPDATE_PROFILE_PICTURE
                    )
                )
            }
        }
    }

}
