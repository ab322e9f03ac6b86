/*
 * Loads a user's profile, account list, payment permissions and facility list from injected
 * sources, keeping the latest of each in a private holder that callers read through the get...Flow
 * methods. Device health readings, failures and notification permission changes are not stored;
 * each becomes a ChatMessage passed to onAddMessage. start() builds all five load chains and hands
 * each to disposables.b, and stop() calls disposables.d on that same container. Every chain is
 * given schedulers.io() and then schedulers.mainThread(), and a failure in one chain is logged and
 * reported through that chain's own error lambda, leaving the other holders alone.
 */
package aichat.viewmodel2

import accounts2.AccountApi
import app.auth.UserService2
import app.chat.log.ViewModelFetchLog.Q_VM_AC
import app.chat.log.ViewModelFetchLog.Q_VM_AC_E1
import app.chat.log.ViewModelFetchLog.Q_VM_FC
import app.chat.log.ViewModelFetchLog.Q_VM_FF_E1
import app.chat.log.ViewModelFetchLog.Q_VM_PP
import app.chat.log.ViewModelFetchLog.Q_VM_PP_E1
import app.chat.log.ViewModelFetchLog.Q_VM_SW
import app.chat.log.ViewModelFetchLog.Q_VM_UP
import app.chat.log.ViewModelFetchLog.Q_VM_UP_E1
import app.chat.log.ViewModelFetchLog.Q_VM_WH_E1
import app.chat.log.ViewModelLifecycleLog.Q_VM_CL_2
import app.chat.log.describeError
import app.chat.log.toLogString
import app.chat6.ChatMessage
import app.chat6.ChatMessage.ErrorMessage
import app.chat6.ChatMessage.NetworkStatusMessage
import app.chat6.ChatMessage.NotificationPermissionMessage
import app.core.ModelWrapper
import app.core.unwrapOrThrow
import app.devicehealth.DeviceHealthSource
import app.scheduler.SchedulerProvider
import au.com.valrevan.device.health.model.DeviceHealth
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.permissions.model.PaymentPermission
import au.com.valrevan.repository.permissions.model.PaymentPermissionList
import au.com.valrevan.repository.user.model.UserProfile
import iu.b
import iu.b_2
import iu.d
import fu.Q
import fu.R0
import fu.V0
import fu.X
import fu.Z
import fu.t
import fu.u0
import app.chat.log.log
import payments.permissions.PaymentPermissionSource
import java.util.concurrent.TimeUnit
import zw.Q_2
import zw.T_2
import zw.j_2

class HomeViewModel(
    private val user               : UserService2,
    private val accounts           : AccountApi,
    private val permissions        : PaymentPermissionSource,
    private val device             : DeviceHealthSource,
    private val schedulers         : SchedulerProvider,
    private val onAddMessage       : (ChatMessage) -> Unit
) {
    // ── Reactive state held internally ─────────────────────────────────────
    private val _userProfile           = T_2.a<UserProfile?>(null)
    /**
     * Starts at null and only loadAccounts assigns it, so null means no account list has arrived
     * yet.
     */
    private val _accountList           = T_2.a<AccountList?>(null)
    /**
     * Starts as an empty list, so before loadPaymentPermissions succeeds readers see the same
     * value as a user with no permissions.
     */
    private val _paymentPermissions    = T_2.a<List<PaymentPermission>>(emptyList())
    private val _facilityList          = T_2.a<FacilityList?>(null)

    // Read-only views of the state above
    private val userProfileFlow        = j_2.b(_userProfile)
    private val accountListFlow        = j_2.b(_accountList)
    private val paymentPermissionsFlow = j_2.b(_paymentPermissions)
    private val facilityListFlow       = j_2.b(_facilityList)

    /**
     * Every load chain is passed to b on this one object, and stop() calls d on it, so all five
     * loads share a single container.
     */
    private val disposables = b_2()

    // ── Internal load steps ────────────────────────────────────────────────

    private fun loadAccounts() {
        // Unlike the other loads, this source emits a ModelWrapper, so the value lambda must
        // unwrap it before storing anything.
        disposables.b(
            accounts.accountListResult
                .V0(schedulers.io())
                .u0(schedulers.mainThread())
                .R0(
                    onNextLambda@{ a: ModelWrapper<AccountList> ->
                        val uw = a.unwrapOrThrow()
                        // Runs only after unwrapOrThrow returns; if it throws, _accountList keeps
                        // its previous value, which is null on the first load.
                        _accountList.value = uw
                        LoggerHolder.logger.log(Q_VM_AC, "accountList = ${_accountList.value}")
                    },

                    onErrorLambda@{ e: Throwable ->
                        val err = e.describeError(Q_VM_AC_E1.toLogString())
                        // Each error lambda logs the throwable with a described message, then
                        // shows the same text in the chat, leaving every held value unchanged.
                        LoggerHolder.logger.logThrowable(e, err)
                        onAddMessage(ErrorMessage(err))
                    }
                )
        )
    }

    private fun loadFacilities() {
        // Passes forceRefresh = false on every call to start().
        disposables.b(
            accounts.getFacilities(forceRefresh = false)
                .Z(schedulers.io())
                .Q(schedulers.mainThread())
                .X(
                    onNextLambda@{ f: FacilityList ->
                        _facilityList.value = f
                        LoggerHolder.logger.log(Q_VM_FC, "facilityList = $f")
                    },

                    onErrorLambda@{ e: Throwable ->
                        val err = e.describeError(Q_VM_FF_E1.toLogString())
                        LoggerHolder.logger.logThrowable(e, err)
                        onAddMessage(ErrorMessage(err))
                    }
                )
        )
    }

    private fun loadPaymentPermissions() {
        disposables.b(
            permissions.getPaymentPermissions()
                .Z(schedulers.io())
                .Q(schedulers.mainThread())
                .X(
                    onNextLambda@{ permissionList: PaymentPermissionList ->
                        _paymentPermissions.value = permissionList.paymentPermissionList
                        // Logs only the count, taken from the stored inner list rather than from
                        // the PaymentPermissionList wrapper.
                        LoggerHolder.logger.log(Q_VM_PP, "paymentPermissions.size = ${_paymentPermissions.value.size}")
                    },

                    onErrorLambda@{ e: Throwable ->
                        val err = e.describeError(Q_VM_PP_E1.toLogString())
                        LoggerHolder.logger.logThrowable(e, err)
                        onAddMessage(ErrorMessage(err))
                    }
                )
        )
    }

    private fun loadUserProfile() {
        disposables.b(
            user.getUserProfile()
                .Z(schedulers.io())
                .Q(schedulers.mainThread())
                .X(
                    onNextLambda@{ up: UserProfile ->
                        _userProfile.value = up
                        LoggerHolder.logger.log(Q_VM_UP, "userProfile = $up")
                    },

                    onErrorLambda@{ e: Throwable ->
                        val err = e.describeError(Q_VM_UP_E1.toLogString())
                        LoggerHolder.logger.logThrowable(e, err)
                        onAddMessage(ErrorMessage(err))
                    }
                )
        )
    }

    /**
     * Stores nothing: each DeviceHealth emission is turned straight into a NetworkStatusMessage,
     * mapping isConnectedToInternet to isConnectedToNetwork and isTimeInSyncWithNtp to
     * isClockAccurate.
     */
    private fun loadDeviceHealth() {
        disposables.b(
            device.deviceHealth
                .V0(schedulers.io())
                .t(100L, TimeUnit.MILLISECONDS)
                .u0(schedulers.mainThread())
                .R0(
                    onNextLambda@{ deviceHealth: DeviceHealth ->
                        onAddMessage(NetworkStatusMessage(isConnectedToNetwork = deviceHealth.isConnectedToInternet,isClockAccurate = deviceHealth.isTimeInSyncWithNtp))
                    },
                    onErrorLambda@{ e: Throwable ->
                        val err = e.describeError(Q_VM_WH_E1.toLogString())
                        LoggerHolder.logger.logThrowable(e, err)
                        onAddMessage(ErrorMessage(err))
                        // A failure yields two messages in this order: the ErrorMessage first,
                        // then a NetworkStatusMessage whose error is the same text.
                        onAddMessage(NetworkStatusMessage(error = err))
                    }
                )
        )
    }

    // ── Public API ─────────────────────────────────────────────────────────

    fun getUserProfileFlow(): Q_2<UserProfile?> = userProfileFlow
    /**
     * Each getter returns the j_2.b view built from its holder, never the holder itself, and the
     * holders are private, so only the load methods assign values.
     */
    fun getAccountListFlow(): Q_2<AccountList?> = accountListFlow
    fun getPaymentPermissionsFlow(): Q_2<List<PaymentPermission>> = paymentPermissionsFlow
    fun getFacilityListFlow(): Q_2<FacilityList?> = facilityListFlow

    /**
     * Calls all five loads in turn, device health first; each holder keeps its initial value until
     * its own value lambda runs.
     */
    fun start() {
        LoggerHolder.logger.log(Q_VM_SW)
        loadDeviceHealth()
        loadAccounts()
        loadUserProfile()
        loadPaymentPermissions()
        loadFacilities()
    }

    fun stop() {
        LoggerHolder.logger.log(Q_VM_CL_2)
        // Calls d on the container that every load chain was passed to in start().
        disposables.d()
    }

    fun onNotificationPermissionChanged(isNotiPermitted: Boolean) {
        // Only forwards the flag as a chat message; nothing in this class records it.
        onAddMessage(NotificationPermissionMessage(isNotiPermitted))
    }

}
