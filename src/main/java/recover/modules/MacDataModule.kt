/*
 * Supplies the presenters of one recovery flow, handing the date-of-birth, email, name and recover
 * presenters the same macDataSubject. Because the subject is created once per module instance, all
 * these presenters share one object that lives as long as the module, and a new module starts
 * afresh.
 */
package recover.modules

import analytics2.Analytics
import android.content.Context
import app.auth.UserService2
import app.errors5.ErrorCodeMapper
import au.com.valrevan.recover.model.MacData
import Gu.BehaviorSubject
import fu.Scheduler
import recover.presenter.BaseDateOfBirthPresenter
import recover.presenter.BaseEmailPresenter
import recover.presenter.BaseNamePresenter
import recover.presenter.BaseNavigationPresenter
import recover.presenter.DateOfBirthPresenter
import recover.presenter.EmailPresenter
import recover.presenter.MacRecoverPresenter
import recover.presenter.NamePresenter

class MacDataModule {

    /**
     * Created from a new MacData when the module is built; every provider call passes this same
     * object rather than a new one.
     */
    private val macDataSubject = Gu.a_2.z1(MacData())

    fun provideMacPresenter(
        analytics: Analytics,
        scheduler: Scheduler
    ): BaseDateOfBirthPresenter {
        return DateOfBirthPresenter(analytics, macDataSubject, scheduler)
    }

    fun provideMacUserPresenter(
        analytics: Analytics,
        scheduler: Scheduler,
        userUserRepository: UserService2,
        recoverTamServiceErrorHandlerImpl: ErrorCodeMapper
    ): BaseEmailPresenter {
        // Besides the shared subject, the email presenter receives the user service and the error
        // mapper.
        return EmailPresenter(
            analytics,
            macDataSubject,
            scheduler,
            userUserRepository,
            recoverTamServiceErrorHandlerImpl
        )
    }

    fun provideMacStatePresenter(
        analytics: Analytics,
        scheduler: Scheduler
    ): BaseNamePresenter {
        return NamePresenter(analytics, macDataSubject)
    }

    fun provideMacEnrollPresenter(
        analytics: Analytics,
        scheduler: Scheduler
    ): BaseNavigationPresenter {
        return MacRecoverPresenter(analytics, macDataSubject, scheduler)
    }

    /**
     * Returns a new ErrorCodeMapper built from the given Context on every call.
     */
    fun provideMacErrorHandler(context: Context): ErrorCodeMapper {
        return ErrorCodeMapper(context)
    }
}
