/*
 * Unlinks the current MAC account's business channel and reports the outcome through Compose state
 * that a screen reads with getStatus. Status starts as null, and markIdle, unlinkAccount and
 * clearStatus move it between Idle, Unlinked, Empty and null.
 */
package editprofile.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.di.AppComponentFactory
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import javax.inject.Inject

/**
 * This viewModel exposes api for unlinking a Mac Account from the current customer.
 */
class MacAccountUnlinkViewModel @Inject constructor(
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val macUserAccountRepository: MacUserAccountRepository,
    private val userRepository: UserService2,
    private val appComponentProvider: AppComponentFactory,
) : ViewModel() {
    private val status = mutableStateOf<UnlinkState?>(null)

    sealed class UnlinkState {
        object Idle: UnlinkState()
        class Unlinked(val mac: String, val userBusinessChannel: UserBusinessChannel): UnlinkState()
        object Empty: UnlinkState()
    }

    private fun setStatus(status: UnlinkState?) {
        this.status.value = status
    }
    fun getStatus(): UnlinkState? {
        return status.value
    }
    fun markIdle() {
        setStatus(UnlinkState.Idle)
    }
    fun unlinkAccount() {
        val mac = mBankingMacUserAccountEnvironment.mac
        val businessChannel = mBankingMacUserAccountEnvironment.businessChannel

        // If either the environment's mac or its business channel is null, nothing is removed and
        // the status stays as it was.
        if (mac != null && businessChannel != null) {
            macUserAccountRepository.removeBusinessChannel(mac = mac, businessChannel = businessChannel)

            // The user service and the repository cache are reset before the account list is read,
            // so the check for remaining accounts sees the state after the removal.
            userRepository.reset()
            macUserAccountRepository.clearCache()

            val accounts = macUserAccountRepository.getAllMBankingMacUserAccounts()

            // With no accounts left, the app component is recreated and Empty is reported;
            // otherwise Unlinked carries the removed mac and channel.
            if (accounts.isEmpty()) {
                appComponentProvider.createAppComponent()
                setStatus(UnlinkState.Empty)
            } else {
                setStatus(UnlinkState.Unlinked(mac = mac, userBusinessChannel = businessChannel))
            }
        }
    }

    fun clearStatus() {
        setStatus(null)
    }
}
