/*
 * Builds the state for a screen that lists profiles which can still be added. loadProfiles runs in
 * viewModelScope and reads all accounts, keeping one account per mac that has at least one channel
 * profile not yet added. It turns each kept account into a ProfileItemUiState holding only its
 * unadded channels, sorts these and writes the result into a Compose mutableStateOf that is read
 * through getState. Any failure is passed to a_2.a.e and leaves the state unchanged.
 */
package profiles2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.MacUserAccountRepository
import app.menu2.ChannelItemUiState
import app.menu2.IconRes
import app.menu2.ProfileItemUiState
import app.util3.ImmutableList
import app.util3.ResourceProvider
import au.com.valrevan.calterex.ui.screen.ManageProfilesScreenState
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import javax.inject.Inject
import kotlinx.coroutines.launch
import Xx.a_2

class ProfilesToAddViewModel @Inject constructor(
    private val mBankingMacUserAccountRepository: MacUserAccountRepository,
    private val stringProvider: ResourceProvider,
) : ViewModel() {

    /**
     * A Compose state holder, so composition that reads getState recomposes after each setState.
     */
    private val state = mutableStateOf(ManageProfilesScreenState())
    fun getState() = state.value
    private fun setState(newState: ManageProfilesScreenState) {
        state.value = newState
    }
    /**
     * Keeps only channel profiles not yet added, so channels already added from a partly added
     * account are hidden; BB channels sort last.
     */
    private fun MBankingMacUserAccount.toProfileSection(): ProfileItemUiState {

        val tempChannelProfiles = this.channelProfiles.filter {
            !it.isProfileAdded
        }.map { it.toProfileItem() }

        return ProfileItemUiState(
            macId = this.mac,
            channelItems = tempChannelProfiles.sortedWith(ProfileOrderComparator())
        )
    }

    /**
     * A missing nickname falls back to the default profile name resource.
     */
    private fun MBankingMacUserAccount.ChannelProfile.toProfileItem() =
        ChannelItemUiState(
            businessChannel = this.businessChannel,
            // No icon of its own: the profile row draws the business or personal channel's icon.
            profileIcon = null,
            profileImage = getProfileImage(),
            username = this.nickName ?: stringProvider.getResourceString(IconRes.defaultProfileName),
            isActiveProfile = false
        )

    fun loadProfiles() {
        viewModelScope.launch {
            try {
                // distinctBy keeps the first account seen for each mac and drops later duplicates.
                val unaddedProfiles = mBankingMacUserAccountRepository.getAllMBankingMacUserAccounts().distinctBy {
                    it.mac
                }.asSequence().filter { userAccount ->
                    userAccount.channelProfiles.any {
                        !it.isProfileAdded
                    }
                }
                // Sort keys in order: accounts with a pbChannel come first (false sorts before
                // true), then the pbChannel username, then the bbChannel username. Null usernames
                // sort before the others.
                val profilesWithAtLeastOneUnsaved = unaddedProfiles
                    .map { it.toProfileSection() }
                    .sortedWith(
                        compareBy<ProfileItemUiState>(
                            { it.pbChannel == null },
                            { it.pbChannel?.username },
                            { it.bbChannel?.username }
                        )
                    )
                    .toList()
                // Copies the current state, so fields not set here keep their values.
                setState(
                    getState().copy(
                        isAddExistingProfile = true,
                        appBarTitle = stringProvider.getResourceString(IconRes.profilesToAddTitle),
                        stickyButtonTitle = stringProvider.getResourceString(IconRes.profilesToAddButton),
                        showAddProfileButton = false,
                        shouldAnimate = false,
                        profileItemUiStateList = ImmutableList(profilesWithAtLeastOneUnsaved))
                )
            } catch (e: Throwable) {
                a_2.a.e(e)
            }
        }
    }

    /**
     * Only separates BB from non-BB channels; sortedWith is stable, so channels within each group
     * keep the repository order.
     */
    class ProfileOrderComparator : Comparator<ChannelItemUiState> {
        override fun compare(profile1: ChannelItemUiState, profile2: ChannelItemUiState): Int {
            // Channels other than BB are ordered before the BB channel
            val channel1 = profile1.businessChannel == UserBusinessChannel.BB
            val channel2 = profile2.businessChannel == UserBusinessChannel.BB
            return compareValues(channel1, channel2)
        }
    }
}
