package app.rules.state

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menu2.ColorRes
import app.menu2.IconRes
import app.menu2.ProfileHeaderUiState
import au.com.valrevan.banking.settings.model.channelItemsCannotBeTurnedOff
import au.com.valrevan.repository.user.model.UserHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import notification.mapper.SettingsGroupMapper
import notificationv21.NotificationSettingsTabType

class NotificationV21SettingsViewModel : ViewModel() {

    private fun observeRuleGroupChanges() {
        viewModelScope.launch {
            // Each emission only triggers a rebuild from the current ruleGroups, and selectedRule
            // must be non-null by then or the !! throws.
            ruleGroupChanges.collect {
                val rules = ruleGroups.map { SettingsGroupMapper.map(it) }
                // Channels that the selected rule does not allow to be switched off
                val mandatoryChannels = ruleGroups.channelItemsCannotBeTurnedOff(selectedRule!!)
                updateGeneralRulesState(NotificationGeneralRulesState.Success(rules, mandatoryChannels))
            }
        }
    }

    fun getPagingOpenAccountsRules() {
        viewModelScope.launch {
            // coroutineScope ties the three requests together: if one throws, the others are
            // cancelled and the exception leaves this scope.
            coroutineScope {
                // The three requests run in parallel and are awaited in order
                val getEligibleAccountsDeferred = async { getEligibleAccounts() }
                val getGeneralRulesDeferred = async { getGeneralRules() }
                val getClosedAccountListDeferred = async { getClosedAccountList() }
                val eligibleAccounts = getEligibleAccountsDeferred.await()
                val generalRules = getGeneralRulesDeferred.await()
                // Only a successful closed-account result updates the state; a failure keeps the
                // previous closed-accounts state.
                getClosedAccountListDeferred.await().onSuccess { closedAccounts ->
                    updateClosedAccountsState(ClosedAccountsUiState(closedAccounts, true))
                }
                openAccounts.addAll(eligibleAccounts)
                handleGeneralRulesResult(generalRules)
            }
        }
    }

    private fun observeUser() {
        viewModelScope.launch {
            userFlow.collect { user ->
                val bitmap: Bitmap?
                val placeholderIcon: Int?
                // Without a profile picture the header shows a placeholder icon instead
                if (user.hasProfileImage()) {
                    // Base64.decode throws on malformed input, and decodeByteArray returns null
                    // for bytes it cannot read as an image, which leaves neither a bitmap nor a
                    // placeholder.
                    val bytes = Base64.decode(user.profilePicture, Base64.DEFAULT)
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    placeholderIcon = null
                } else {
                    placeholderIcon = IconRes.profilePlaceholder
                    bitmap = null
                }
                updateProfileHeader(
                    ProfileHeaderUiState(
                        UserHelper.getShortDisplayName(user),
                        bitmap,
                        placeholderIcon,
                        backgroundColor = ColorRes.profileBackground,
                        isEditable = false,
                        showChevron = false,
                    )
                )
            }
        }
    }

    fun onTabChanged(tab: NotificationSettingsTabType) {
        viewModelScope.launch {
            when (tab) {
                // The accounts tab loads nothing here; the exhaustive when needs a branch for
                // every tab type.
                NotificationSettingsTabType.ACCOUNTS -> Unit
                NotificationSettingsTabType.GENERAL -> fetchGeneralSettings()
            }
        }
    }
}
