/*
 * Builds an AndroidPayPresenter by constructing an AndroidPayVerificationPresenter from
 * dependencies the caller passes in. The factory holds no state, so each call returns a new
 * presenter.
 */
package app.activation.di

import analytics2.Analytics
import app.cardpin.AndroidPayPresenter
import app.cardpin.AndroidPayVerificationPresenter
import app.errors2.ErrorMessageResolver
import app.inapp.InAppCardService
import app.phone.PhoneInfoProvider
import fu.u_2

class AndroidPaySupportPresenterFactory {

    /**
     * Parameter names are mapped onto the presenter's named arguments. For example, schedulerUi
     * becomes uiScheduler and androidPayServiceErrorHandler becomes serviceErrorHandler.
     */
    fun createPresenter(
        androidPayRepository: InAppCardService,
        schedulerUi: u_2,
        androidPayServiceErrorHandler: ErrorMessageResolver,
        analytics: Analytics,
        supportRepository: PhoneInfoProvider
    ) : AndroidPayPresenter =
        AndroidPayVerificationPresenter(
            androidPayRepository = androidPayRepository,
            uiScheduler = schedulerUi,
            serviceErrorHandler = androidPayServiceErrorHandler,
            analytics = analytics,
            supportRepository = supportRepository
        )
}
