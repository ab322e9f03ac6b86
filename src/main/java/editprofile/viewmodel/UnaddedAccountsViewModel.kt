/*
 * Lists the MAC accounts, named by ids passed in saved state under "macs", that can still be
 * added, and records the result of adding one. The init block builds the list once from the
 * repository. The screen then reads getAccounts and getStatus, which are both backed by Compose
 * state. It calls addAccount, reset and clearStatus to move the status between Added, Failed and
 * null.
 */
package editprofile.viewmodel

import Js.IconResources
import Xx.Logger2
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.a
import app.account.MacUserAccountRepository
import au.com.valrevan.repository.support.model.UserBusinessChannel
import authenticator.ui.AddWhichMacToAuthenticatorUiState
import authenticator.ui.BusinessChannel
import profile.MacAvatarUiState

class UnaddedAccountsViewModel(
    private val savedState: SavedStateHandle,
    private val mBankingMacUserAccountRepository: MacUserAccountRepository
) : ViewModel() {
    /**
     * Starts as an empty list and stays empty if init finds no usable accounts.
     */
    private val accounts = mutableStateOf(
        AddWhichMacToAuthenticatorUiState(emptyList())
    )

    private val status = mutableStateOf<UiState?>(null)


    init {
        // A missing "macs" entry is treated as an empty set, which leads to the Failed status
        // below.
        val macs = savedState.a<Collection<String>>("macs") ?: setOf()
        val unaddedAccounts = macs.toList()
            .mapNotNull(mBankingMacUserAccountRepository::getMacUserAccount)
            .mapNotNull { macEntity ->
                val accountProfiles = listOfNotNull(
                    macEntity.pbProfile,
                    macEntity.bbProfile
                )
                // Macs unknown to the repository were already dropped; here an account with
                // neither a PB nor a BB profile is dropped too.
                if (accountProfiles.isEmpty()) {
                    null
                } else {
                    // pbProfile comes first when present, so it supplies the username and the
                    // first avatar; the second avatar exists only when both profiles do.
                    val primaryUi = accountProfiles.first()
                    val secondaryUi = accountProfiles.getOrNull(1)
                    AddWhichMacToAuthenticatorUiState.Companion.AccountData(
                        macId = macEntity.mac,
                        alias = macEntity.alias,
                        username = primaryUi.nickName ?: primaryUi.fullName ?: "",
                        profileAvatar1 = MacAvatarUiState.MacAvatarProfileUiState(
                            profileImage = primaryUi.getProfileImage(),
                            profileIcon = if (primaryUi.businessChannel == UserBusinessChannel.BB)
                                IconResources.ic_no_profile_cog_dark
                            else
                                IconResources.ic_no_profile_person_deposit_dark,
                        ),
                        profileAvatar2 = secondaryUi?.let {
                            MacAvatarUiState.MacAvatarProfileUiState(
                                profileImage = secondaryUi.getProfileImage(),
                                profileIcon = if (secondaryUi.businessChannel == UserBusinessChannel.BB)
                                    IconResources.ic_no_profile_cog_dark
                                else
                                    IconResources.ic_no_profile_person_deposit_dark,
                            )
                        },
                        profiles = macEntity.channelProfiles.map { it.businessChannel }
                            .mapNotNull { userBusinessChannel ->
                                when (userBusinessChannel) {
                                    // Channels other than PB and BB are skipped, and toSet removes
                                    // duplicates.
                                    UserBusinessChannel.PB -> BusinessChannel.PB
                                    UserBusinessChannel.BB -> BusinessChannel.BB
                                    else -> null
                                }
                            }.toSet(),
                    )
                }
            }
        // Failed is set and the accounts state keeps its empty starting value.
        if (unaddedAccounts.isEmpty()) {
            Logger2.e(IllegalStateException("The provided list of unadded accounts was empty or null"))
            setStatus(UiState.Failed)
        } else {
            setAccounts(
                AddWhichMacToAuthenticatorUiState(
                    unaddedAccounts
                )
            )
        }
    }


    sealed class UiState {
        object Failed : UiState()
        object Added : UiState()
    }


    private fun setStatus(status: UiState?) {
        this.status.value = status
    }
    private fun setAccounts(accounts: AddWhichMacToAuthenticatorUiState) {
        this.accounts.value = accounts
    }
    fun getStatus(): UiState? {
        return status.value
    }
    fun getAccounts(): AddWhichMacToAuthenticatorUiState {
        return accounts.value
    }
    /**
     * Uses the channel of the first profile marked as added; an unknown mac, or one with no added
     * profile, is logged and reported as Failed.
     */
    fun addAccount(mac: String) {
        val businessChannel = mBankingMacUserAccountRepository.getMacUserAccount(mac = mac)
            ?.channelProfiles
            ?.firstOrNull { it.isProfileAdded }
            ?.businessChannel


        if (businessChannel == null) {
            Logger2.e(IllegalStateException("mac should have at least 1 added profile"))
            setStatus(UiState.Failed)
        } else {
            mBankingMacUserAccountRepository.hasBusinessChannel(mac = mac, businessChannel = businessChannel)
            setStatus(UiState.Added)
        }
    }


    /**
     * Sets Failed rather than null, so getStatus returns Failed after reset, just as after a
     * failed add.
     */
    fun reset() {
        setStatus(UiState.Failed)
    }

    fun clearStatus() {
        setStatus(null)
    }
}
