/*
 * Builds the PIN setup pieces for onboarding without keeping any state, so each call returns a new
 * instance. createPinSetupHelper makes a fresh PinValidator. createOnboardingPresenter wires the
 * given services, scheduler, analytics and validator into a PinSetupPresenter. That presenter is
 * exposed only as a PinPresenter.
 */
package app.onboarding

import analytics2.Analytics
import app.auth.UserService2
import app.core.PinValidator
import app.errors5.ErrorMessageMapper
import fu.u_2
import app.location.LocationConsentStore
import app.pinsetup.PinPresenter
import app.pinsetup.PinSetupPresenter
import app.twofa2.TwoFaRegistrationRepository
import app.useraccount.UserAccountManager

/**
 * Factory for creating the onboarding presenter.
 */
class OnboardingPresenterFactory {
    fun createPinSetupHelper() = PinValidator()

    /**
     * Arguments are passed positionally, so their order must follow PinSetupPresenter's
     * constructor.
     */
    fun createOnboardingPresenter(
        userModel: UserService2,
        userAccountRepository: UserAccountManager,
        twoFaRepository: TwoFaRegistrationRepository,
        scheduler: u_2,
        errorHandler: ErrorMessageMapper,
        analytics: Analytics,
        pinSetupHelper: PinValidator,
        locationPermissionRepository: LocationConsentStore,
    ): PinPresenter = PinSetupPresenter(
        userModel,
        userAccountRepository,
        twoFaRepository,
        scheduler,
        errorHandler,
        analytics,
        pinSetupHelper,
        locationPermissionRepository,
    )
}
