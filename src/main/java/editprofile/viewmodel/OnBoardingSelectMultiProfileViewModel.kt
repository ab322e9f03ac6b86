/*
 * Turns the default account's channel profiles into Compose state for a profile selection screen,
 * where the rows, title, sticky button and analytics all depend on the requested
 * ProfileScreenState. initProfiles loads the account in a coroutine, filters and sorts its
 * profiles, and publishes Loading and then Success or Error through uiState.
 * toggleProfileSelection flips one row's isSelected inside a Success state. loadProfileImages
 * writes each row's isSelected back to the repository as isProfileAdded and then sets
 * selectionState to Ready, which clearSelectionState resets to null.
 */
package editprofile.viewmodel

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.analytics5.BcCustomAttribute
import app.login.hardstop.HardstopStringIds
import app.login.hardstop.StringIds
import app.util3.ImmutableList
import app.util3.StringProvider
import authenticator.ui.ChannelProfile
import authenticator.ui.ProfileScreenState
import authenticator.ui.SelectProfileUiState
import authenticator.ui.SelectProfilesUiData
import authenticator.ui.SelectableProfileType
import au.com.valrevan.repository.support.model.UserBusinessChannel
import Is.FeatureStringIds
import app.account.MacUserAccountRepository
import mqui.compose.AvatarContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Exposes two observable values, uiState for screen content and selectionState as a save-finished
 * signal, and only this class writes either of them.
 */
class OnBoardingSelectMultiProfileViewModel @Inject constructor(
    private val accountRepository: MacUserAccountRepository,
    private val stringProvider: StringProvider,
    private val analytics: Analytics,
) : ViewModel() {

    /**
     * Replaced as a whole on each change rather than mutated, so Compose readers see every new
     * screen state.
     */
    var uiState: SelectProfileUiState by mutableStateOf<SelectProfileUiState>(SelectProfileUiState.Loading)
        private set
    /**
     * Stays null until loadProfileImages finishes without throwing, then stays Ready until
     * clearSelectionState runs.
     */
    var selectionState: ProfileSelectionState? by mutableStateOf<ProfileSelectionState?>(null)
        private set

    val firstProfile: ChannelProfile?
        get() {
            // Casts uiState to Success, so reading this while Loading or Error throws
            // ClassCastException. The result is the first row after sorting by channel, or null
            // when the list is null or empty.
            val value = uiState as SelectProfileUiState.Success
            return value.selectProfileUiData.profiles?.firstOrNull()
        }


    /**
     * Has a single state, and null in selectionState stands for not ready.
     */
    sealed class ProfileSelectionState {
        object Ready : ProfileSelectionState()
    }

    /**
     * Each call launches its own coroutine on viewModelScope, and a later call does not cancel an
     * earlier one, so whichever finishes last sets uiState.
     */
    fun initProfiles(
        channel: UserBusinessChannel?,
        profileSelectionType: ProfileScreenState,
    ) {
        viewModelScope.launch {
            try {
                // Loading is set before loading starts. The catch below logs and sets Error, so any
                // exception leaves the screen in Error rather than Loading.
                uiState = SelectProfileUiState.Loading
                // A null account is tolerated: every later field is read null-safely, giving a
                // null profile list and a count of 0.
                val currentMacUserAccount = accountRepository.getDefaultMacUserAccount()
                // Without an explicit channel, fall back to the channel of the single added profile
                val businessChannel =
                    when (profileSelectionType) {
                        ProfileScreenState.SELECT_PROFILE_ADD_MAC -> {
                            // Example: with no channel passed and only a BB profile added, BB is
                            // chosen. With two added profiles, takeIf yields null and no channel
                            // filter applies.
                            channel ?: currentMacUserAccount?.channelProfiles
                                ?.filter { it.isProfileAdded }
                                ?.takeIf { it.size == 1 }
                                ?.first()
                                ?.businessChannel
                        }

                        else -> {
                            // Every other screen state lists profiles from all channels.
                            null
                        }
                    }

                // Shown as fullName, preferring the pb profile's name and falling back to the bb
                // profile's.
                val pbName = currentMacUserAccount?.pbProfile?.fullName
                    ?: currentMacUserAccount?.bbProfile?.fullName

                val channelProfiles =
                    currentMacUserAccount?.channelProfiles?.filter {
                        // A null businessChannel keeps every profile.
                        businessChannel == null || it.businessChannel == businessChannel
                    }

                // The result is sorted by ChannelProfileComparator and wrapped in ImmutableList.
                // It is null when the account or its profile list is null.
                val linkProfileDataList =
                    channelProfiles?.map {
                        val item = it.nickName
                        // List.map is inline, so this suspending call is allowed inside the
                        // lambda. Each image is fetched one after another on Dispatchers.Default.
                        val image = withContext(Dispatchers.Default) { it.getProfileImage() }
                        // A loaded bitmap wins. Otherwise BB profiles get one icon and every other
                        // channel gets the other.
                        val avatar =
                            image?.let { bitmap -> AvatarContent.Image(bitmap.asImageBitmap()) }
                                ?: if (it.businessChannel == UserBusinessChannel.BB) {
                                    AvatarContent.Icon(FeatureStringIds.v)
                                } else AvatarContent.Icon(FeatureStringIds.D)
                        // ADD_PROFILES makes every row a check mark. ADD_PROFILES_ADD_MAC makes
                        // the active channel's row a pill, which toggleProfileSelection refuses to
                        // flip. All other states show names only.
                        val rowState =
                            when (profileSelectionType) {
                                ProfileScreenState.ADD_PROFILES -> {
                                    SelectableProfileType.ITEM_CHECK_MARK
                                }

                                ProfileScreenState.ADD_PROFILES_ADD_MAC -> {
                                    if (it.businessChannel == currentMacUserAccount?.activeChannel)
                                        SelectableProfileType.ITEM_PILL
                                    else
                                        SelectableProfileType.ITEM_CHECK_MARK
                                }

                                else -> {
                                    SelectableProfileType.ITEM_NAME
                                }
                            }
                        ChannelProfile(
                            it.businessChannel,
                            item,
                            avatar,
                            rowState,
                            true,
                        )
                    }?.sortedWith(ChannelProfileComparator())?.let { ImmutableList(it) }
                // These vals must be assigned in every branch, so the when below has to cover
                // every ProfileScreenState for the code to compile.
                val title: String
                val btnText: String?
                val btnCustomer: BcCustomAttribute?
                val showBtm: Boolean
                when (profileSelectionType) {
                    ProfileScreenState.ADD_PROFILES,
                    ProfileScreenState.ADD_PROFILES_ADD_MAC,
                    -> {
                        title =
                            stringProvider.getResourceString(
                                HardstopStringIds.addProfilesTitle,
                            )
                        btnText =
                            stringProvider.getResourceString(
                                HardstopStringIds.addProfilesButton,
                            )
                        btnCustomer = null
                        showBtm = true
                    }

                    ProfileScreenState.SELECT_PROFILE -> {
                        title =
                            stringProvider.getResourceString(
                                HardstopStringIds.selectProfileTitle,
                            )
                        btnText = null
                        btnCustomer = null
                        showBtm = false
                    }

                    ProfileScreenState.SELECT_PROFILE_ADD_MAC -> {
                        btnText =
                            if (linkProfileDataList?.size == 1) {
                                stringProvider.getResourceString(
                                    HardstopStringIds.singleProfileButton,
                                )
                            } else {
                                null
                            }
                        btnCustomer =
                            BcCustomAttribute.bc_starting_profile_add_button
                        // Fires on every initProfiles call in this state, even if it is repeated.
                        analytics.trackScreenWithSubName(
                            "Go to account",
                            ScreenName.STARTING_PROFILE_ADD.label,
                        )
                        // This state shows no title text.
                        title = ""
                        showBtm = false
                    }

                    ProfileScreenState.PROFILE_EXIST -> {
                        // The profiles-already-added screen's title, button and analytics tag.
                        title = stringProvider.getResourceString(StringIds.TITLE)
                        btnText = stringProvider.getResourceString(StringIds.STICKY_PRIMARY_BUTTON_TEXT)
                        btnCustomer = BcCustomAttribute.bc_profile_already_added_button
                        showBtm = true
                    }
                }
                // Passes the row count, or 0 when the list is null, as a format argument.
                val appBarTitle =
                    stringProvider.getResourceString(
                        HardstopStringIds.profileCountTitle,
                        linkProfileDataList?.size ?: 0,
                    )

                val data =
                    SelectProfilesUiData(
                        profileSelectionType = profileSelectionType,
                        title = title,
                        fullName = pbName,
                        mac = currentMacUserAccount?.mac,
                        showBottomUI = showBtm,
                        appBarTitle = appBarTitle,
                        stickyButtonText = btnText,
                        stickyPrimaryBtnCustomAttributes = btnCustomer,
                        profiles = linkProfileDataList,
                    )
                // Success is only published after every step above has returned.
                uiState =
                    SelectProfileUiState.Success(
                        selectProfileUiData = data,
                    )
            } catch (e: Throwable) {
                Timber.e(e)
                // Any failure while loading, including in the string lookups or the analytics
                // call, ends in Error.
                uiState = SelectProfileUiState.Error
            }
        }
    }

    /**
     * Sets isProfileAdded for each row's channel from its current isSelected. For example, a
     * selected BB row becomes added and an unselected PB row becomes not added. If uiState is not
     * Success, the cast throws, the error is logged, and selectionState is left unchanged.
     */
    fun loadProfileImages() {
        try {
            val value = uiState as SelectProfileUiState.Success
            value.selectProfileUiData.profiles?.map { channelProfile ->
                accountRepository.updateChannelProfileForAll(
                    channelProfile.businessChannel,
                ) {
                    // Read inside the update lambda from the row captured at the time of this
                    // call.
                    val toggleState = channelProfile.isSelected
                    it.run { copy(isProfileAdded = toggleState) }
                }
            }
            // Reached only after all repository updates have returned without throwing.
            selectionState = ProfileSelectionState.Ready
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    fun toggleProfileSelection(channelProfileData: ChannelProfile) {
        // Pill rows, meaning the active channel in ADD_PROFILES_ADD_MAC, can never be toggled.
        if (channelProfileData.selectableProfileType ==
            SelectableProfileType.ITEM_PILL
        ) {
            return
        }
        // Expects Success, and the cast throws otherwise. Nothing catches it here.
        val state = uiState as SelectProfileUiState.Success
        // Only the two ADD_PROFILES states allow toggling, while the select and exist states
        // ignore taps.
        if (state.selectProfileUiData.profileSelectionType !=
            ProfileScreenState.ADD_PROFILES &&
            (uiState as SelectProfileUiState.Success).selectProfileUiData.profileSelectionType !=
            ProfileScreenState.ADD_PROFILES_ADD_MAC
        ) {
            return
        }
        val profiles =
            (uiState as SelectProfileUiState.Success).selectProfileUiData.profiles
                ?.map { channelProfile ->
                    if (channelProfile == channelProfileData) {
                        channelProfile.copy(
                            isSelected = !channelProfile.isSelected,
                        )
                    } else {
                        channelProfile
                    }
                }?.let { ImmutableList(it) }
        // Builds a new Success through copy so that uiState observers see the change.
        uiState =
            (uiState as SelectProfileUiState.Success).copy(
                selectProfileUiData =
                (uiState as SelectProfileUiState.Success).selectProfileUiData.copy(
                    profiles = profiles,
                ),
            )
    }

    fun clearSelectionState() {
        // Lets the caller reset the Ready signal after handling it, so the next save can signal
        // again.
        selectionState = null
    }

    private class ChannelProfileComparator : Comparator<ChannelProfile> {
        override fun compare(o1: ChannelProfile, o2: ChannelProfile): Int {
            // Orders by businessChannel's natural order, and sortedWith is stable, so rows with
            // equal channels keep their account order.
            return compareValues(o1.businessChannel, o2.businessChannel)
        }
    }
}
