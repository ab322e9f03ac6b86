/*
 * Supplies the presenters of a password recovery flow, all given the same passwordDataSubject
 * created once per module instance. The optional mac passed to the constructor is written into
 * that shared data before any presenter is provided, so every presenter from this module sees it.
 * The error-mapper provider builds a new mapper from a Context on each call.
 */
package recover.modules

import analytics2.Analytics
import android.content.Context
import app.auth.UserService2
import app.errors5.ErrorCodeMapper
import app.rx.blockingValue
import app.recover.presenter.MacUnlockFlowPresenter
import app.recover.presenter.MfaPresenter
import app.recover.presenter.RecoverStepBasePresenter
import app.recover.presenter.RecoverStepPresenter
import app.recover.presenter.SmsUnlockPresenter
import au.com.valrevan.recover.model.PasswordData
import Gu.BehaviorSubject
import fu.Scheduler
import recover.presenter.AbstractVerificationPresenter
import recover.presenter.PasswordRecoveryBasePresenter
import recover.presenter.SelectItemPresenter

class MacPasswordDataModule(mac: String?) {

    /**
     * One subject per module, passed to each presenter provider, so all presenters from this
     * instance share it.
     */
    private val passwordDataSubject: Gu.a_2<PasswordData> =
        Gu.a_2.z1(PasswordData())

    init {
        // Only a non-null, non-empty mac changes the data: the current value is replaced by a copy
        // made with mac as its first argument. A null or empty mac leaves the initial PasswordData
        // in place.
        mac?.takeIf { it.isNotEmpty() }?.let {
            passwordDataSubject.onNext(passwordDataSubject.blockingValue().copy(it))
        }
    }

    fun provideMacPasswordPresenter(analytics: Analytics): PasswordRecoveryBasePresenter {
        return MacUnlockFlowPresenter(analytics, passwordDataSubject)
    }

    fun provideMacRecoverPresenter(
        analytics: Analytics,
        scheduler: Scheduler,
        userRepository: UserService2,
        recoverTamServiceErrorHandlerImpl: ErrorCodeMapper
    ): SelectItemPresenter {
        // Receives the user service and error mapper along with the shared subject.
        return MfaPresenter(
            analytics,
            userRepository,
            passwordDataSubject,
            scheduler,
            recoverTamServiceErrorHandlerImpl
        )
    }

    fun provideMacResetPresenter(
        analytics: Analytics,
        scheduler: Scheduler,
        userRepository: UserService2,
        recoverTamServiceErrorHandlerImpl: ErrorCodeMapper
    ): AbstractVerificationPresenter {
        return SmsUnlockPresenter(
            analytics,
            userRepository,
            passwordDataSubject,
            scheduler,
            recoverTamServiceErrorHandlerImpl
        )
    }

    fun provideMacSuccessPresenter(
        analytics: Analytics,
        scheduler: Scheduler
    ): RecoverStepBasePresenter {
        return RecoverStepPresenter(analytics, passwordDataSubject, scheduler)
    }

    /**
     * Returns a new ErrorCodeMapper built from the given Context on every call.
     */
    fun provideMacTamErrorHandler(context: Context): ErrorCodeMapper {
        return ErrorCodeMapper(context)
    }
}
