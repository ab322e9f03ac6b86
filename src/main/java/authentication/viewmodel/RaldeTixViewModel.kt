/*
 * Exposes two Compose states to the screen. showPinPrompt fills contentState with resource strings
 * for one of two variants. onForgotPin publishes a navigation target in resultState once an auth
 * code lookup finishes. The component is released whatever the lookup's outcome, so onForgotPin is
 * meant to end this screen's use of it.
 */
package authentication.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.events.LoginPinForgottenPinEvent
import analytics2.Analytics
import app.auth.UserService2
import app.raldetix.RaldeTixState
import app.raldetix.Screen
import app.di.AppComponentFactory
import app.resources3.Strings
import app.util3.ResourceProvider
import app.auth.AuthCodeFetcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import javax.inject.Inject
import logging.Logger2

/**
 * View model for the device de-registration screen.
 * Selecting "forgot pin" fetches an auth code, moves on to the login screen and releases the app component.
 */
class RaldeTixViewModel @Inject constructor(
    private val appComponentProvider: AppComponentFactory,
    private val userModel: UserService2,
    private val stringProvider: ResourceProvider,
    private val analytics: Analytics,
) : ViewModel() {

    /**
     * Null until showPinPrompt runs.
     */
    private val _contentState = mutableStateOf<RaldeTixState?>(null)
    val contentState: RaldeTixState?
        get() = _contentState.value

    /**
     * Null until onForgotPin's coroutine finishes, so the UI can treat a non-null value as the
     * signal to navigate.
     */
    private val _resultState = mutableStateOf<Screen?>(null)
    val resultState: Screen?
        get() = _resultState.value

    private fun updateResult(screen: Screen) {
        _resultState.value = screen
    }

    /**
     * Only the forgot-pin variant sets message2 (the forgot-pin label). The other variant leaves it at the
     * RaldeTixState default.
     */
    fun showPinPrompt(isForgotPin: Boolean) {
        _contentState.value = if (isForgotPin) {
            RaldeTixState(
                title = stringProvider.getResourceString(Strings.forgotPinTitle),
                message1 = stringProvider.getResourceString(Strings.forgotPinMissingDeviceTitle),
                message2 = stringProvider.getResourceString(Strings.forgotPinLabel),
                buttonText = stringProvider.getResourceString(Strings.forgotPinDescription),
            )
        } else {
            RaldeTixState(
                title = stringProvider.getResourceString(Strings.deRegistrationTitle),
                message1 = stringProvider.getResourceString(Strings.forgotPinLabel),
                buttonText = stringProvider.getResourceString(Strings.pinActionLabel),
            )
        }
    }

    fun onForgotPin() {
        // Tracked before the coroutine starts, so the event is recorded even if the lookup fails.
        analytics.trackEvent(analyticsEvent = LoginPinForgottenPinEvent())
        viewModelScope.launch {
            try {
                val result = AuthCodeFetcher.await(userModel.getSessionToken())
                // getOrNull gives a null mac when the result holds no value, matching the
                // exception path.
                updateResult(Screen.LoginScreen(mac = result.getOrNull()))
            } catch (e: Throwable) {
                // Catching Throwable also catches cancellation, so LoginScreen with a null mac is
                // still published before ensureActive rethrows.
                Logger2.e(e)
                updateResult(Screen.LoginScreen(mac = null))
                // Rethrows if the coroutine was cancelled.
                ensureActive()
            } finally {
                // Runs on success, failure and cancellation alike.
                releaseComponent()
            }
        }
    }

    fun releaseComponent() {
        appComponentProvider.release()
    }
}
