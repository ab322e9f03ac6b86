/*
 * Declares the presenter contract for the device verification screen, adding a challenge request.
 */
package app.login.onboarding

import app.login.fragment.DeviceVerificationView
import au.com.valrevan.mvp.Presenter

abstract class DeviceVerificationPresenter : Presenter<DeviceVerificationView>() {
    abstract fun requestMfaChallenge()
}
