/*
 * Keeps the dashboard shell's screen state in one immutable DashboardViewModelState, which
 * updateState replaces as a whole. Construction reads the shared-device flag once from the stored
 * account for the environment's mac. updateAlertCount and fetchAuthCode each launch a coroutine in
 * viewModelScope, await a call and write the result back: badge fields in one case, and a loading,
 * success or error Resource in the other. clearAuthCodeStatus resets the auth code status to null.
 */
package app.dashboard

import androidx.lifecycle.viewModelScope
import app.auth.AuthCodeFetcher
import app.auth.UserService2
import app.logging.Logger2
import app.notification.service.NotificationService2
import app.state.StateFactory
import app.token.TokenProvider
import app.ui.state.NavItem
import app.util3.RxViewModel
import app.util3.Resource
import analytics2.Analytics
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import com.valrevan.service.api.user.model.AuthCodeRegistrationDto
import android.app.Activity
import javax.inject.Inject
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.account.MacUserAccountRepository
import app.core.ApiException2

class DashboardViewModel @Inject constructor(
    private val userRepository: UserService2,
    private val rsaRepository: TokenProvider,
    private val analytics: Analytics,
    private val notificationRepository: NotificationService2,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val macUserAccountRepository: MacUserAccountRepository,
) : RxViewModel() {

    data class DashboardViewModelState(
        val selectedTabItemId: NavItem = NavItem.ACCOUNTS,
        val isSharedMac: Boolean = true,
        val alertCount : Long = 0,
        val alertBadge : String? = null,
        val authCodeLoadingStatus: Resource<String>? = null
    )

    companion object {
        /**
         * Formats the badge text for any caller. For example, 0 or a negative count gives null (no
         * badge), 7 gives "7", 99 gives "99" and 100 gives "99+".
         */
        fun formatAlertBadge(count: Long) = count.formatBadgeText()

        private fun Long.formatBadgeText(): String? =
            if (this > 0) if (this > 99) "99+" else this.toString() else null
    }

    private val state = StateFactory.mutableStateOf(DashboardViewModelState())

    init {
        // If the environment has no mac, or no stored account matches it, isSharedMac keeps its
        // default of true.
        macUserAccountEnvironment.mac?.let {
            macUserAccountRepository.getMacUserAccount(it)?.let { macUserAccount ->
                updateState(
                    getState().copy(
                        isSharedMac = macUserAccount.isSharedMac()
                    )
                )
            }
        }
    }

    fun clearAuthCodeStatus() = updateState(
        getState().copy(authCodeLoadingStatus = null)
    )

    fun getState() = state.value

    fun selectTab(itemId: NavItem) = updateState(
        getState().copy(selectedTabItemId = itemId)
    )

    fun updateAlertCount(){
        viewModelScope.launch {
            try {
                // The count and the badge are written in one copy from the same unseenAlerts
                // value, so they always match.
                AuthCodeFetcher.await(notificationRepository.countAlerts()).let { alertCount ->
                    updateState(
                        getState().copy(
                            alertCount = alertCount.unseenAlerts,
                            alertBadge = formatAlertBadge(alertCount.unseenAlerts)
                        )
                    )
                }
            } catch (cause: Throwable) {
                // ensureActive rethrows if the coroutine was cancelled, so only real failures are
                // logged; the previous count stays in state.
                ensureActive()
                Logger2.error(cause)
            }
        }
    }

    fun fetchAuthCode() {
        viewModelScope.launch {
            updateState(
                getState().copy(authCodeLoadingStatus = Resource.loading())
            )

            try {
                // A response without data or authCode throws ApiException2 inside map, and the
                // catch below turns it into an error status.
                userRepository.getAuthToken()
                    .map { authCodeRegistrationDto: AuthCodeRegistrationDto ->
                        // map authcode keys
                        authCodeRegistrationDto.data?.authCode ?: throw ApiException2("AuthCode is not found")
                    }.let { authToken ->
                        updateState(
                            getState().copy(
                                authCodeLoadingStatus = Resource.success(
                                    AuthCodeFetcher.await(authToken)
                                )
                            )
                        )
                    }
            } catch (cause: Throwable) {
                // The error status is written before ensureActive can rethrow a cancellation, and
                // logging happens after it.
                updateState(
                    getState().copy(authCodeLoadingStatus = Resource.error(cause))
                )
                ensureActive()
                Logger2.error(cause)
            }
        }
    }

    private fun updateState(newState: DashboardViewModelState) {
        state.value = newState
    }

    fun requestAuthentication(activity: Activity) {
        // The token request is handed to subscribeSingleWith with analytics, and its outcome is
        // not written into state.
        rsaRepository.fetchToken(activity).subscribeSingleWith(analytics)
    }
}
