/*
 * Backs the home screen with two observable states: the unseen alert count text and the result of
 * an auth code request. The count text comes from the repository's alertCount flow, collected from
 * init, or, when notifications 3 is off, from countAlerts. requestAuthCode publishes loading, then
 * success or error, through the Rx chain.
 */
package home

import Xx.a_2
import analytics2.Analytics
import app.auth.UserService2 as UserService
import app.dashboard.feature.isNotifications3Enabled
import app.notification.service.NotificationService
import app.scheduler.SchedulerProvider
import app.util3.RxViewModel
import app.util3.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import au.com.valrevan.repository.notification.model.AlertCount
import com.valrevan.service.api.user.model.AuthCodeRegistrationDto
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.core.ApiException2 as ApiException
import app.core.FeatureFlags as FeatureFlagManager

class HomePageViewModel @Inject constructor(
    private val userRepository: UserService,
    private val notificationRepository: NotificationService,
    private val featureFlagManager: FeatureFlagManager,
    private val schedulers: SchedulerProvider,
    private val analytics: Analytics
) : RxViewModel() {

    private val mutableAlertCountText = MutableLiveData<String>()
    private val mutableAuthCodeState = MutableLiveData<Resource<String>>()

    var alertsEnabled: Boolean = false
    var unseenCount: Int = 0

    init {
        // Collection runs for the view model's lifetime, and each emission replaces the text, so a
        // count fetched by updateAlertCountFromApi is meant to arrive through this flow.
        viewModelScope.launch {
            notificationRepository.alertCount.collect {
                mutableAlertCountText.value = it
            }
        }
    }

    /**
     * Fetched on the io scheduler and delivered on the main thread, so the value set in
     * onAuthCodeSuccess or onAuthCodeError replaces the loading state.
     */
    fun requestAuthCode() {
        mutableAuthCodeState.value = Resource.loading()
        userRepository.getAuthToken()
            .map(this::extractAuthCode)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeSingleWith(analytics, onError = ::onAuthCodeError, onSuccess = ::onAuthCodeSuccess)
    }

    fun refreshAlertCount() {
        if (featureFlagManager.isNotifications3Enabled()) {
            // Failures are caught inside the coroutine, so the text keeps its last value.
            viewModelScope.launch {
                runCatching {
                    notificationRepository
                        .updateAlertCountFromApi()
                        .await()
                }.onFailure {
                    a_2.a.c(it, "failed to update alert count")
                }
            }
        } else {
            // This path sets the text directly in onAlertCountLoaded instead of relying on the
            // flow.
            notificationRepository
                .countAlerts()
                .observeOn(schedulers.mainThread())
                .subscribeSingleWith(
                    onSuccess = { onAlertCountLoaded(it) }
                )
        }
    }

    /**
     * A missing data or authCode throws, which sends the chain to onAuthCodeError.
     */
    private fun extractAuthCode(it: AuthCodeRegistrationDto) = it.data?.authCode
        ?: throw ApiException("AuthCode is not found")

    private fun onAuthCodeError(it: Throwable) {
        mutableAuthCodeState.value = Resource.error(it)
    }

    private fun onAuthCodeSuccess(authCode: String) {
        mutableAuthCodeState.value = Resource.success(authCode)
    }

    private fun onAlertCountLoaded(count: AlertCount) {
        mutableAlertCountText.value = count.unseenAlerts.toString()
    }

    val alertCountText: LiveData<String>
        get() = mutableAlertCountText

    val authCodeState: LiveData<Resource<String>>
        get() = mutableAuthCodeState
}
