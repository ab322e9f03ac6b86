/*
 * Adapts the phone recovery presenter to the MFA screen. It passes its dependencies through with a
 * new PhoneValidatorImpl, reports MfaScreen as its screen view, and makes forgotPassword throw
 * NotImplementedError instead of starting a mac unlock.
 */
package app.recover.presenter

import tracking.MfaScreen
import analytics2.Analytics
import app.auth.UserService2
import app.errors5.ErrorCodeMapper
import au.com.valrevan.recover.model.PasswordData
import recover.presenter.RecoverPhonePresenter
import app.phone.PhoneValidatorImpl

class MfaPresenter(
        analytics: Analytics,
        userRepository: UserService2,
        data: Gu.a_2<PasswordData>,
        uiScheduler: fu.u_2,
        errorHandler: ErrorCodeMapper
) : RecoverPhonePresenter(analytics, userRepository, data, uiScheduler, errorHandler, PhoneValidatorImpl()) {

    override fun trackScreenView() {
        analytics.trackScreenView(MfaScreen())
    }

    override fun forgotPassword(phoneNumber: String, mac: String): Nothing =
            throw NotImplementedError("Mac unlock not implemented for MFA")
}
