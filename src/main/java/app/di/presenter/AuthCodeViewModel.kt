/*
 * Fetches an auth code through UserService2, turns it into an authenticator link and exposes it as
 * a Resource in LiveData. It also watches the device list for growth. requestAuthCode emits
 * loading, then the link or an error, and reschedules itself after expiresIn seconds. startPolling
 * reloads devices every 10 seconds: the first load records a baseline count, and a later larger
 * count sets deviceAddedLiveData and stops polling. Both timers sit in fields so that a restart
 * disposes the previous one.
 */
package app.di.presenter

import Eu.a_2
import analytics2.Analytics
import app.auth.UserService2
import app.errors2.DefaultErrorHandler
import app.scheduler.SchedulerProvider
import app.session.AppEnvironment
import app.util3.Resource
import app.util3.RxViewModel
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.p
import com.valrevan.service.api.user.model.AuthCodeRegistrationDto
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.core.ApiException2 as ApiException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class AuthCodeViewModel @Inject constructor(
    private val analytics: Analytics,
    private val schedulers: SchedulerProvider,
    private val channelServiceErrorHandlerImpl: DefaultErrorHandler,
    private val userRepository: UserService2,
    private val environment: AppEnvironment,
    private val deviceManagementRepository: DeviceManagementRepository
) : RxViewModel() {

    /**
     * Holds the pending re-request so a new expiry schedule replaces the old one instead of
     * stacking on it.
     */
    private var expiryTimer: Disposable? = null
    /**
     * Disposed when startPolling restarts and when loadDevices first sees more devices than the
     * baseline.
     */
    private var pollTimer: Disposable? = null

    private val authCodeLiveData = MutableLiveData<Resource<String>>()
    private val deviceAddedLiveData = MutableLiveData<Boolean>()

    /**
     * The value -1 means no baseline yet; the first successful load replaces it with the list
     * size.
     */
    private var lastDeviceCount: Int = -1

    /**
     * Example: the baseline is 2 and a load returns 3, so 2 < 3 sets deviceAdded; if a load
     * returns 1, the baseline drops to 1, and a later return to 2 then counts as an addition.
     */
    private fun loadDevices() {
        deviceManagementRepository.getDevices(true, true)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeSingleWith(
                analytics,
                onSuccess = {
                    if (lastDeviceCount < 0) {
                        lastDeviceCount = it.size
                    } else if (lastDeviceCount < it.size) {
                        // new device!
                        deviceAddedLiveData.p(true)

                        // we don't need to check any more
                        pollTimer?.dispose()
                    } else {
                        lastDeviceCount = it.size
                    }
                }
            )
    }

    private fun onAuthCodeError(it: Throwable) {
        // The handler turns the throwable into message text and wraps it in ApiException, so
        // observers get an error Resource carrying a readable message.
        authCodeLiveData.p(Resource.error(ApiException(channelServiceErrorHandlerImpl.getErrorMessage(it))))
    }

    private fun onAuthCodeReceived(dto: AuthCodeRegistrationDto?) {
        // A null dto or null data leaves both values null, which leads to the error branch and
        // schedules no expiry timer.
        val authCode = dto?.data?.authCode
        val expiry = dto?.data?.expiresIn

        if (authCode != null) {
            authCodeLiveData.p(
                Resource.success(
                    String.format(
                        AUTH_URL,
                        if (environment.name == "prod") "online" else environment.name.lowercase(Locale.ENGLISH),
                        authCode
                    )
                )
            )
        } else {
            authCodeLiveData.p(Resource.error(ApiException(MISSING_AUTH_CODE_RESPONSE)))
        }

        // Expiry is handled apart from the code, so a response with expiresIn but no authCode
        // still schedules a new request after that many seconds.
        expiry?.let { startExpiryTimer(it.toLong()) }
    }

    // Requests a fresh auth code once the current one has expired.
    private fun startExpiryTimer(duration: Long) {
        expiryTimer?.dispose()

        // The empty string only seeds the delay; map ignores it and calls requestAuthCode on the
        // main thread, which emits loading again and starts a new request.
        expiryTimer = Single.just("")
            .delay(duration, TimeUnit.SECONDS)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .map {
                requestAuthCode()
            }
            .subscribe()
        expiryTimer?.let { a_2.a(it, disposables) }
    }

    fun requestAuthCode() {
        // Loading is set before the request, so observers see it before any result or error.
        authCodeLiveData.p(Resource.loading())
        userRepository
            .getAuthToken()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeSingleWith(analytics, onError = { onAuthCodeError(it) }, onSuccess = {
                onAuthCodeReceived(it)
            })
    }

    fun getAuthCodeLiveData(): LiveData<Resource<String>> = authCodeLiveData
    fun getDeviceAddedLiveData(): LiveData<Boolean> = deviceAddedLiveData

    // Reloads the device list every 10 seconds to detect a newly added device.
    fun startPolling() {
        pollTimer?.dispose()

        // The first tick arrives after 10 s and only sets the baseline, so the earliest detection
        // comes on the second tick at 20 s; retry resubscribes if a tick's mapping throws.
        pollTimer = Observable.interval(10, TimeUnit.SECONDS)
            .map {
                loadDevices()
            }
            .retry()
            .subscribe()
        pollTimer?.let { a_2.a(it, disposables) }
    }

    companion object {
        /**
         * The first %s receives the environment-derived host part, and the second receives the
         * auth code.
         */
        private const val AUTH_URL = "https://%s.bank.example/personal/authenticator.html?code=%s"
        private const val MISSING_AUTH_CODE_RESPONSE = "Sorry! Something went wrong. Please try again later."
    }
}
