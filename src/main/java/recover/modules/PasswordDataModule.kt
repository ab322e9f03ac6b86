/*
 * Supplies the presenters of a password recovery flow that starts without prior data. The
 * new-password, recover, phone and success presenters all receive the same passwordDataSubject,
 * created from a new PasswordData once per module instance. The recover presenter also receives
 * the password disclaimer text, and the phone presenter receives a phone validator, both built
 * fresh on each call.
 */
package recover.modules

import analytics2.Analytics
import android.content.Context
import app.auth.UserService2
import app.core.KeyValueStore2
import app.errors5.ErrorCodeMapper
import au.com.valrevan.recover.model.PasswordData
import au.com.valrevan.repository.disclaimer.model.Disclaimers
import Gu.BehaviorSubject
import fu.Scheduler
import app.phone.PhoneValidatorImpl
import password.RecoverPasswordPresenter
import recover.presenter.DisclaimerPresenter
import recover.presenter.PasswordRecoveryBasePresenter
import recover.presenter.PasswordRecoveryPresenter
import recover.presenter.PasswordRecoverPresenter
import recover.presenter.RecoverPhonePresenter
import recover.presenter.RecoverPresenter
import recover.presenter.SelectItemPresenter

class PasswordDataModule {

    private val shortSpacing = 6.0f
    private val longSpacing = 12.0f

    /**
     * Shared by every presenter this module instance provides; it is never replaced.
     */
    private val passwordDataSubject = BehaviorSubject.createDefault(PasswordData())

    fun provideNewPasswordPresenter(
        analytics: Analytics,
        scheduler: Scheduler
    ): PasswordRecoveryBasePresenter {
        return PasswordRecoveryPresenter(analytics, passwordDataSubject)
    }

    fun provideRecoverPresenter(
        analytics: Analytics,
        scheduler: Scheduler,
        userRepository: UserService2,
        recoverTamServiceErrorHandlerImpl: ErrorCodeMapper,
        remoteConfigProvider: KeyValueStore2
    ): DisclaimerPresenter {
        // A new Disclaimers is built on each call, and when its password text is null an empty
        // string is passed instead.
        return RecoverPasswordPresenter(
            analytics,
            userRepository,
            passwordDataSubject,
            scheduler,
            recoverTamServiceErrorHandlerImpl,
            Disclaimers().password ?: ""
        )
    }

    fun provideRecoverUserPresenter(
        analytics: Analytics,
        scheduler: Scheduler,
        userRepository: UserService2,
        recoverTamServiceErrorHandlerImpl: ErrorCodeMapper
    ): SelectItemPresenter {
        // Each presenter gets its own new PhoneValidatorImpl.
        return RecoverPhonePresenter(
            analytics,
            userRepository,
            passwordDataSubject,
            scheduler,
            recoverTamServiceErrorHandlerImpl,
            PhoneValidatorImpl()
        )
    }

    fun provideSuccessPresenter(
        analytics: Analytics,
        scheduler: Scheduler
    ): RecoverPresenter {
        // Analytics and the shared subject are passed by name, and the scheduler is passed
        // positionally in the third place.
        return PasswordRecoverPresenter(
            analytics = analytics,
            data = passwordDataSubject,
            scheduler
        )
    }

    /**
     * Returns a new ErrorCodeMapper built from the given Context on every call.
     */
    fun provideDataErrorHandler(context: Context): ErrorCodeMapper {
        return ErrorCodeMapper(context)
    }

}
