/*
 * Loads one account by its mac string and turns it into a single Success state for a screen
 * listing the profiles already added to it. initProfiles runs in viewModelScope: it fetches the
 * account, keeps the added channel profiles, maps each to a selected ChannelProfile with an image
 * or fallback icon, sorts them and builds texts from the resource provider. The state starts as
 * Loading and changes only through setState after a full build; any throwable goes to a_2.a.e
 * instead.
 */
package editprofile.viewmodel

import F0.M_2
import Xx.a_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics5.BcCustomAttribute
import app.login.hardstop.StringIds
import app.util3.ImmutableList
import app.util3.ResourceProvider
import au.com.valrevan.repository.support.model.UserBusinessChannel
import authenticator.ui.ChannelProfile
import authenticator.ui.ProfileScreenState
import authenticator.ui.SelectProfileUiState
import authenticator.ui.SelectProfilesUiData
import Is.FeatureStringIds
import k0.B0_2
import k0.I1_2
import kotlinx.coroutines.launch
import app.account.MacUserAccountRepository
import mqui.compose.AvatarContent
import javax.inject.Inject

class ProfilesAlreadyExistViewModel @Inject constructor(private val mBankingMacUserAccountRepository: MacUserAccountRepository,
                                  private val stringProvider: ResourceProvider) : ViewModel() {
    /**
     * Read through getState; stays Loading until an initProfiles call succeeds.
     */
    private val state: B0_2<SelectProfileUiState> =
        I1_2.j(SelectProfileUiState.Loading)

    fun getState(): SelectProfileUiState = state.value

    /**
     * compareValues on businessChannel puts a null channel first and otherwise uses the channel's
     * natural order.
     */
    private class ChannelProfileComparator :
        Comparator<ChannelProfile> {
        override fun compare(
            o1: ChannelProfile,
            o2: ChannelProfile
        ): Int {
            return compareValues(o1.businessChannel, o2.businessChannel)
        }
    }

    /**
     * Each call starts its own coroutine, so when calls overlap, the last one to finish sets the
     * state.
     */
    fun initProfiles(mac: String) {
        viewModelScope.launch {
            try {
                // A null account makes channelProfiles, fullName and mac null below rather than
                // throwing.
                val macUserAccount = mBankingMacUserAccountRepository.getMacUserAccount(mac)

                // The two branches differ only in the fallback icon used when getProfileImage
                // returns null: FeatureStringIds.v for BB and FeatureStringIds.D for any other
                // channel.
                val channelProfiles =
                    macUserAccount?.channelProfiles
                        ?.filter { it.isProfileAdded }
                        ?.map {
                            if (it.businessChannel == UserBusinessChannel.BB) {
                                ChannelProfile(
                                    businessChannel = it.businessChannel,
                                    profileName = it.nickName,
                                    profileImage = it.getProfileImage()?.let {
                                        AvatarContent.Image(
                                            M_2.c(it)
                                        )
                                    } ?: AvatarContent.Icon(FeatureStringIds.v),
                                    isSelected = true
                                )
                            } else {
                                ChannelProfile(
                                    businessChannel = it.businessChannel,
                                    profileName = it.nickName,
                                    profileImage = it.getProfileImage()?.let {
                                        AvatarContent.Image(
                                            M_2.c(
                                                it
                                            )
                                        )
                                    } ?: AvatarContent.Icon(FeatureStringIds.D),
                                    isSelected = true
                                )
                            }
                        }?.sortedWith(
                            ChannelProfileComparator()
                        )?.let { ImmutableList(it) }

                val title = stringProvider.getResourceString(StringIds.TITLE)
                // Prefer the PB profile's full name, falling back to the BB profile's
                val fullName =
                    macUserAccount?.channelProfiles?.firstOrNull { it.businessChannel == UserBusinessChannel.PB }?.fullName
                        ?: macUserAccount?.channelProfiles?.firstOrNull { it.businessChannel == UserBusinessChannel.BB }?.fullName
                val stickyPrimaryBtnText = stringProvider.getResourceString(StringIds.STICKY_PRIMARY_BUTTON_TEXT)
                // One BB profile gives SINGLE_BB_MESSAGE and one profile of another channel gives
                // SINGLE_PROFILE_MESSAGE. Any other count uses MULTIPLE_PROFILES_MESSAGE with the
                // size, for example 3 for three profiles or 0 when the list is empty or null.
                val stickyButtonText = if(channelProfiles?.size ==1 && channelProfiles[0].businessChannel == UserBusinessChannel.BB){
                    stringProvider.getResourceString(StringIds.SINGLE_BB_MESSAGE)
                }else if(channelProfiles?.size == 1){
                    stringProvider.getResourceString(StringIds.SINGLE_PROFILE_MESSAGE)
                }else{
                    stringProvider.getResourceString(
                        StringIds.MULTIPLE_PROFILES_MESSAGE,
                        channelProfiles?.size ?: 0
                    )
                }
                // The message chosen above fills linkedProfiles, while the primary button text
                // fills stickyButtonText.
                val data = SelectProfilesUiData(
                    profileSelectionType = ProfileScreenState.PROFILE_EXIST,
                    title = title,
                    fullName = fullName,
                    mac = macUserAccount?.mac,
                    appBarTitle = stringProvider.getResourceString(StringIds.APP_BAR_TITLE),
                    showBottomUI = true,
                    linkedProfiles = stickyButtonText,
                    stickyButtonText = stickyPrimaryBtnText,
                    stickyPrimaryBtnCustomAttributes = BcCustomAttribute.bc_profile_already_added_button,
                    profiles = channelProfiles
                )
                setState(SelectProfileUiState.Success(data))
            } catch (e: Throwable) {
                // The state is not changed here, so after a failed first load it stays Loading.
                a_2.a.e(e)
            }
        }
    }

    private fun setState(state: SelectProfileUiState) {
        this.state.value = state
    }
}
