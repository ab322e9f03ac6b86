/*
 * Builds a phone-number update presenter from the profile id, token and flags fixed at
 * construction, plus the services passed at call time. Each call creates a new PhoneValidatorImpl.
 */
package profile.edit

import analytics2.Analytics
import app.auth.UserService2
import app.errors2.DefaultErrorHandler
import app.phone.PhoneValidatorImpl
import app.profile.presenter.CountryPickerPresenter
import app.profile.presenter.UpdatePhoneNumberPresenter
import app.token.TokenProvider
import io.reactivex.Scheduler
import Gu.a_2

class PhoneUpdateFactory(private val isHomePhoneUpdate: Boolean,
                         private val profileId: String,
                         private val token: String,
                         private val menuV2Enabled: Boolean) {

    /**
     * Created once per factory and passed to every presenter it builds, so presenters from the
     * same factory share this state object.
     */
    private val stateSubject = a_2.z1(UpdatePhoneNumberPresenter.UpdatePhonedData())

    fun createPresenter(userModel: UserService2,
                        uiScheduler: Scheduler,
                        errorHandler: DefaultErrorHandler,
                        analytics: Analytics,
                        rsaRepository: TokenProvider) : CountryPickerPresenter {

        return UpdatePhoneNumberPresenter(analytics, userModel, uiScheduler, errorHandler,
            isHomePhoneUpdate, profileId, token, stateSubject, PhoneValidatorImpl(), rsaRepository,
            menuV2Enabled)
    }
}
