/*
 * View model for the authenticator setup splash screen: it records the screen on creation, checks
 * whether the authenticator app is installed and requests an auth code from userRepository.
 * refreshAuthAppState feeds authAppInstalledState, and the install-dependent branches in
 * requestAuthCode, handleAuthCodeResponse and onContinueClicked read authAppInstalled, so it has
 * to run before them to get the right events and storage. The request result flows into
 * authCodeResultState as a loading, success or error Resource observed on the main thread.
 */
package home

import analytics2.Analytics
import analytics2.trackScreenOnly
import androidx.lifecycle.F_2
import androidx.lifecycle.K_2
import app.analytics.events3.AuthSplashActionActivateEvent
import app.analytics.events3.AuthSplashActionDownloadEvent
import app.analytics.events3.AuthSplashCloseActivateEvent
import app.analytics.events3.AuthSplashCloseDownloadEvent
import app.analytics.events3.AuthSplashLearnMoreDownloadEvent
import app.analytics.events3.AuthSplashViewActivateEvent
import app.analytics.events3.AuthSplashViewDownloadEvent
import app.analytics4.ScreenName
import app.auth.UserService2
import app.authenticator.AuthenticatorAppProvider
import app.data.EncryptedRepository
import app.errors2.DefaultErrorHandler
import app.scheduler.SchedulerProvider
import app.util3.Resource
import app.util3.RxViewModel
import com.valrevan.service.api.user.model.AuthCodeRegistrationDto
import javax.inject.Inject
import app.core.ApiException2

class AuthCodePresenter @Inject constructor(
    private val analytics: Analytics,
    private val schedulers: SchedulerProvider,
    private val channelServiceErrorHandlerImpl: DefaultErrorHandler,
    private val userRepository: UserService2,
    private val repository: EncryptedRepository,
    private val authenticatorSetupRepository: AuthenticatorAppProvider
) : RxViewModel() {

    /**
     * Success payload: the code plus the install state and package name, read from
     * authenticatorSetupRepository when the response arrives.
     */
    data class AuthCodeInfo(val authCode: String, val isAuthAppInstalled: Boolean, val prodAuthAppPackage: String?)

    private val authAppInstalledState: K_2<Boolean> = K_2()
    val authAppInstalled: F_2<Boolean> = authAppInstalledState

    private val authCodeResultState: K_2<Resource<AuthCodeInfo>> = K_2()
    val authCodeResult: F_2<Resource<AuthCodeInfo>> = authCodeResultState

    private fun handleAuthCodeError(it: Throwable) {
        // Any request failure becomes an error Resource with the error handler's message wrapped
        // in ApiException2.
        authCodeResultState.p(Resource.error(ApiException2(channelServiceErrorHandlerImpl.getErrorMessage(it))))
    }

    init {
        analytics.trackScreenOnly(ScreenName.AUTHENTICATOR_SPLASH.label)
    }

    private fun handleAuthCodeResponse(dto: AuthCodeRegistrationDto) {
        val authCode = dto.data?.authCode
        // A response with no data or no authCode is reported as an error with a fixed message and
        // not as a success.
        if (authCode == null) {
            authCodeResultState.p(Resource.error(ApiException2("Sorry! Something went wrong. Please try again later.")))
            return
        }

        // The comparison is strict: the code is stored under register_auth_code only when
        // authAppInstalled holds false, and not when it holds true or null.
        if (authAppInstalled.e() == false) {
            repository.putString("register_auth_code", authCode)
        }

        authCodeResultState.p(Resource.success(
                AuthCodeInfo(authCode = authCode,
                        isAuthAppInstalled = authenticatorSetupRepository.isAuthenticatorAppInstalled(),
                        prodAuthAppPackage = authenticatorSetupRepository.getAuthenticatorAppPackage(true))))
    }

    fun refreshAuthAppState() {
        authAppInstalledState.p(authenticatorSetupRepository.isAuthenticatorAppInstalled())
        if (authAppInstalled.e() == true) {
            analytics.trackEvent(AuthSplashViewActivateEvent)
        } else {
            analytics.trackEvent(AuthSplashViewDownloadEvent)
        }
    }

    fun requestAuthCode() {
        // Loading is set before subscribing, and the analytics event below is tracked right away
        // without waiting for the response.
        authCodeResultState.p(Resource.loading())
        userRepository.getAuthToken().observeOn(schedulers.mainThread())
                .subscribeSingleWith(analytics,
                        onError = { handleAuthCodeError(it) },
                        onSuccess = { handleAuthCodeResponse(it) })

        if (authAppInstalled.e() == true) {
            analytics.trackEvent(AuthSplashActionActivateEvent)
        } else {
            analytics.trackEvent(AuthSplashActionDownloadEvent)
        }
    }

    fun onContinueClicked() {
        if (authAppInstalled.e() == true) {
            // users already have authenticator app
            analytics.trackEvent(AuthSplashCloseActivateEvent)
        } else {
            // users don't have authenticator app
            analytics.trackEvent(AuthSplashCloseDownloadEvent)
        }
        // The session is cleared only after the close event has been tracked.
        userRepository.clearSession()
    }

    fun onCancelClicked() {
        analytics.trackEvent(AuthSplashLearnMoreDownloadEvent)
    }
}
