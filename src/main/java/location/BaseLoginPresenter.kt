/*
 * Declares what a login presenter bound to a LoginView must handle: biometric and PIN login,
 * logout, forgotten and changed passwords, dismissing PIN entry, and the location permission
 * steps.
 */
package location

import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.support.model.UserBusinessChannel
import views.LoginView

abstract class BaseLoginPresenter : Presenter<LoginView>() {
    /**
     * All three parameters have defaults, whereas loginWithPin requires every argument.
     */
    abstract fun onLoginWithBiometric(
        macId: String? = null,
        userBusinessChannel: UserBusinessChannel? = null,
        isResumingSession: Boolean = false
    )

    abstract fun onLogout()
    abstract fun onForgotPassword()

    abstract fun loginWithPin(
        macId: String?,
        userBusinessChannel: UserBusinessChannel?,
        pin: String,
        isResumingSession: Boolean
    )

    abstract fun checkLocationPermission()
    abstract fun requestLocationPermission()
    abstract fun showPermissionRationale()
    abstract fun onPermissionResult()
    abstract fun onPermissionRetry()
    abstract fun onLocationSkipped()
    abstract fun changePassword(newPassword: String)
    abstract fun dismissPinEntry()
}
