/*
 * Supplies the onboarding presenters as a Dagger module: device verification, PIN setup and the V2
 * onboarding flow, plus a PinValidator that the V2 provider takes as a parameter. Each provider
 * declares an interface return type while constructing a concrete class, so injection sites depend
 * only on the interface. No provider carries a scope annotation, so Dagger calls it again and
 * builds a new instance for each request.
 */
package app.di5

import analytics2.Analytics
import app.auth.UserService2
import app.di.AppComponentFactory
import app.location.LocationConsentStore
import app.login.onboarding.DeviceVerificationPresenter
import app.login.onboarding.DeviceVerificationPresenterImpl
import app.login.onboarding.OnBoardingForChannelPresenter
import app.login.onboarding.PinSetupPresenter
import app.session.SessionManager
import app.token.TokenProvider
import app.util3.ResourceProvider
import au.com.valrevan.banking.login.presenter.OnBoardingPresenterV2
import au.com.valrevan.banking.login.presenter.OnBoardingPresenterV2Impl
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import dagger.Module
import dagger.Provides
import fu.u_2
import app.account.MacUserAccountRepository
import app.core.KeyValueStore2
import app.core.PinValidator

@Module
class PresenterModule {
    /**
     * The five dependencies go to DeviceVerificationPresenterImpl in the same order they are
     * declared.
     */
    @Provides
    fun provideDeviceManagementPresenter(
        deviceManagementRepository: DeviceManagementRepository,
        mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        uiScheduler: u_2,
        rsaRepository: TokenProvider,
        analytics: Analytics
    ): DeviceVerificationPresenter {
        return DeviceVerificationPresenterImpl(
            deviceManagementRepository,
            mBankingMacUserAccountEnvironment,
            uiScheduler,
            rsaRepository,
            analytics
        )
    }

    /**
     * Requests for PinSetupPresenter receive an OnBoardingForChannelPresenter built from these six
     * dependencies, passed in declared order.
     */
    @Provides
    fun provideRsaPresenter(
        appComponentProvider: AppComponentFactory,
        sessionManager: SessionManager,
        userModel: UserService2,
        rsaRepository: TokenProvider,
        mBankingMacUserAccountRepository: MacUserAccountRepository,
        analytics: Analytics
    ): PinSetupPresenter {
        return OnBoardingForChannelPresenter(
            appComponentProvider,
            sessionManager,
            userModel,
            rsaRepository,
            mBankingMacUserAccountRepository,
            analytics
        )
    }

    /**
     * Builds the V2 presenter from fourteen dependencies passed in declared order; the
     * PinValidator can come from providePinSetupHelper in this module.
     */
    @Provides
    fun provideOnBoardingPresenter(
        userModel: UserService2,
        appComponentProvider: AppComponentFactory,
        mBankingMacUserAccountRepository: MacUserAccountRepository,
        mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        deviceManagementRepository: DeviceManagementRepository,
        authorisationRepository: AuthorisationRepository,
        scheduler: u_2,
        analytics: Analytics,
        pinSetupHelper: PinValidator,
        sessionManager: SessionManager,
        remoteConfigProvider: KeyValueStore2,
        rsaRepository: TokenProvider,
        stringProvider: ResourceProvider,
        locationPermissionRepository: LocationConsentStore
    ): OnBoardingPresenterV2 {
        return OnBoardingPresenterV2Impl(
            userModel,
            appComponentProvider,
            mBankingMacUserAccountRepository,
            mBankingMacUserAccountEnvironment,
            deviceManagementRepository,
            authorisationRepository,
            scheduler,
            analytics,
            pinSetupHelper,
            sessionManager,
            remoteConfigProvider,
            rsaRepository,
            stringProvider,
            locationPermissionRepository
        )
    }

    @Provides
    fun providePinSetupHelper(): PinValidator {
        return PinValidator()
    }
}
