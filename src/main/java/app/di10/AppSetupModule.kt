/*
 * Builds the onboarding presenter from the services it needs and passes every argument straight
 * through, with no logic of its own.
 */
package app.di10

import app.ntb.presenter.LoginPresenter
import app.ntb.presenter.OnboardingPresenter
import app.auth.UserService2
import app.mfa.MfaActivityApi
import app.token.TokenProvider
import app.twofa2.TwoFaRegistrationRepository
import app.errors5.ErrorMessageMapper
import app.location.LocationConsentStore
import app.useraccount.UserAccountManager
import analytics2.Analytics
import whatsnew2.WhatsNewRepository
import app.core.PinValidator

import android.content.Context

class AppSetupModule
{
    fun provideSetupPresenter(
            context: Context,
            userModel: UserService2,
            whatsNewRepository: WhatsNewRepository,
            locationPermissionRepository: LocationConsentStore,
            userAccountRepository: UserAccountManager,
            rsaRepository: TokenProvider,
            mfaRepository: MfaActivityApi,
            twoFaRepository: TwoFaRegistrationRepository,
            uiScheduler: fu.u_2,
            errorHandler: ErrorMessageMapper,
            analytics: Analytics,
            pinSetupUtil: PinValidator
                         ): LoginPresenter
    {
        // Each call makes a new OnboardingPresenter, returned as LoginPresenter. Arguments pass in
        // the same order as the parameters, so adding one means editing both lists together.
        return OnboardingPresenter(context, userModel, whatsNewRepository, locationPermissionRepository,
                                   userAccountRepository, rsaRepository, mfaRepository, twoFaRepository,
                                   uiScheduler, errorHandler, analytics, pinSetupUtil)
    }
}
