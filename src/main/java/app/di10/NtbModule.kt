/*
 * Builds the Ntb objects by constructing a concrete presenter, helper or validator from the
 * dependencies passed in and returning it under an interface or base type. The NtbApplication
 * given to the constructor, if any, seeds one application-id holder from
 * provideApplicationIdSubject. Step actions, the flow navigator, the NtbTxnHelper and two
 * presenters take that holder, its unwrap() result or its A1() result, so they work from the same
 * id only when handed the same instance. Feature flag checks run once, while a provider builds its
 * object.
 */
package app.di10

import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.cache2.CacheInvalidator
import app.clock.TimeProvider
import app.dashboard.feature.FeatureFlag
import app.di.AppComponentFactory
import app.errors2.MacErrorInspector
import app.errors5.MacErrorMessages
import app.ntb.NtbRepository
import app.ntb.flow.FlowController
import app.ntb.flow.NtbApplicationFlowNavigatorImpl
import ntb.flow.JointApplicantFlowContract
import app.ntb.presenter.ApplicationComponent
import app.ntb.presenter.IdentityVerificationPresenter
import app.ntb.presenter.RegisterPartyPresenter
import app.ntb.presenter.ResumeApplicationPresenter
import app.ntb.presenter.SubmitApplicationPresenter3
import app.ntb.presenter.TfnNextPresenter
import app.ntb.presenter.TfnPresenter
import app.ntb.presenter.UserAccountService
import app.ntb2.NtbStepActions
import app.offers.OfferRepository
import app.phone.PhoneValidator
import app.phone.PhoneValidatorImpl
import app.session.NtbSessionManager
import app.useraccount.UserAccountManager
import app.util3.ResourceProvider
import accounts2.AccountApi
import analytics2.Analytics
import app.core.FeatureFlags

import android.content.Context

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.NtbTxnHelper
import au.com.valrevan.banking.ntb.injection.MissingApplicationException
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.user.repository.AuthorisationRepository

import javax.inject.Named

/**
 * application is optional and is read only in provideApplicationIdSubject and
 * provideApplicationFlowNavigator. When it is null, the id holder gets no onNext call.
 */
class NtbModule(private val application: NtbApplication? = null) {

    // Emits the id of the resumed application, if one was given
    @Named("application_id_subject")
    fun provideApplicationIdSubject(): Gu.a_2<String> {
        // A fresh holder is made on every call, so consumers share the id only if they all receive
        // the same returned instance.
        val subject = Gu.a_2.y1<String>()
        if (application != null) subject.onNext(application.id)
        return subject
    }

    fun provideApplicationResourceProvider(txnApplicationResourceProvider: JointApplicantFlowContract): ApplicationResourceProvider {
        // Passes the given object through unchanged under the ApplicationResourceProvider type.
        // This compiles only because JointApplicantFlowContract is a subtype of it, so consumers
        // of either type can end up with the same NtbTxnHelper.
        return txnApplicationResourceProvider
    }

    fun provideAccountsDependency(
        uiScheduler: fu.u_2,
        analytics: Analytics,
        applicationResourceProvider: ApplicationResourceProvider
    ): TfnPresenter {
        return TfnNextPresenter(uiScheduler, analytics, applicationResourceProvider)
    }

    fun provideStringsRepository(
        ioScheduler: fu.u_2,
        newToBankRepository: NtbRepository,
        @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>,
        ntbSessionManager: NtbSessionManager
    ): NtbStepActions {
        // Takes the id holder itself, not a value read from it, plus the io scheduler. The leading
        // "string" argument is the same fixed literal for every instance.
        return NtbStepActions("string", ioScheduler, applicationIdSubject, newToBankRepository, ntbSessionManager)
    }

    fun provideApplicationFlowNavigator(
        ioScheduler: fu.u_2,
        newToBankRepository: NtbRepository,
        ntbSessionManager: NtbSessionManager,
        analytics: Analytics,
        featureFlagManager: FeatureFlags,
        @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
    ): FlowController {
        // Gets the application directly as well as the holder's unwrap() result.
        // NTB_THREE_FA_ENABLED is read once, here, so turning the flag on or off later does not
        // change a navigator already built.
        return NtbApplicationFlowNavigatorImpl(
            ioScheduler, applicationIdSubject.unwrap(), application, newToBankRepository,
            ntbSessionManager, featureFlagManager.isFeatureEnabled(FeatureFlag.NTB_THREE_FA_ENABLED.flagName), analytics
        )
    }

    fun provideSchedulerFactory(): PhoneValidator {
        // Returns a new PhoneValidatorImpl on each call, and it takes no dependencies.
        return PhoneValidatorImpl()
    }

    fun provideUserAccountService(
        userRepository: UserService2,
        userAccountRepository: UserAccountManager,
        uiScheduler: fu.u_2,
        analytics: Analytics,
        newToBankRepository: NtbRepository,
        offersRepository: OfferRepository,
        loginMacTamServiceErrorHandlerImpl: MacErrorMessages,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        authorisationRepository: AuthorisationRepository,
        appComponentProvider: AppComponentFactory,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        macUserAccountRepositoryImpl: MacUserAccountRepository,
        sessionManager: NtbSessionManager
    ): UserAccountService {
        // Arguments follow the constructor, not this parameter list: macUserAccountRepositoryImpl
        // goes before macUserAccountEnvironment. The two have different types, so the compiler
        // catches a swap when editing.
        return ResumeApplicationPresenter(
            userRepository,
            userAccountRepository,
            uiScheduler,
            analytics,
            newToBankRepository,
            offersRepository,
            loginMacTamServiceErrorHandlerImpl,
            ntbServiceErrorHandlerImpl,
            authorisationRepository,
            appComponentProvider,
            macUserAccountRepositoryImpl,
            macUserAccountEnvironment,
            sessionManager
        )
    }

    fun provideApplicationService(
        uiScheduler: fu.u_2,
        ioScheduler: fu.u_2,
        analytics: Analytics,
        offersRepository: OfferRepository,
        kronosRepository: TimeProvider,
        newToBankRepository: NtbRepository,
        applicationResourceProvider: ApplicationResourceProvider,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        cacheDependencyManager: CacheInvalidator,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
    ): ApplicationComponent {
        // A1() is called once, while the presenter is built. A null result throws
        // MissingApplicationException, so requesting this presenter fails outright instead of
        // handing it a null id.
        return SubmitApplicationPresenter3(
            applicationIdSubject.A1() ?: throw MissingApplicationException(),
            uiScheduler,
            ioScheduler,
            analytics,
            newToBankRepository,
            offersRepository,
            kronosRepository,
            ntbServiceErrorHandlerImpl,
            applicationResourceProvider,
            cacheDependencyManager,
            macUserAccountEnvironment
        )
    }

    fun provideLoginErrorHandler(context: Context): MacErrorMessages {
        // Every MacErrorMessages from this provider gets the Context passed in and a fixed false
        // second argument.
        return MacErrorMessages(context, false)
    }

    fun provideApplicationResourceProviderImpl(
        stringProvider: ResourceProvider,
        newToBankRepository: NtbRepository,
        kronosRepository: TimeProvider,
        accountsRepository: AccountApi,
        ntbSessionManager: NtbSessionManager,
        lazyApplicationFlowNavigator: du.a_2<FlowController>,
        analytics: Analytics,
        offersRepository: OfferRepository,
        featureFlagManager: FeatureFlags,
        @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
    ): JointApplicantFlowContract {
        // Like the navigator, the helper gets NTB_THREE_FA_ENABLED evaluated once at build time
        // and the holder's unwrap() result. The FlowController comes in the wrapper type declared
        // for lazyApplicationFlowNavigator.
        return NtbTxnHelper(
            stringProvider,
            newToBankRepository,
            kronosRepository,
            accountsRepository,
            ntbSessionManager,
            lazyApplicationFlowNavigator,
            analytics,
            offersRepository,
            featureFlagManager.isFeatureEnabled(FeatureFlag.NTB_THREE_FA_ENABLED.flagName),
            applicationIdSubject.unwrap()
        )
    }

    fun provideResumeApplicationService(
        analytics: Analytics,
        uiScheduler: fu.u_2,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        newToBankRepository: NtbRepository,
        applicationResourceProvider: ApplicationResourceProvider,
        kronosRepository: TimeProvider,
        @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
    ): IdentityVerificationPresenter {
        // Returns a RegisterPartyPresenter as IdentityVerificationPresenter. Here the A1() result
        // is passed straight in, without the MissingApplicationException check that
        // provideApplicationService makes.
        return RegisterPartyPresenter(
            analytics,
            uiScheduler,
            ntbServiceErrorHandlerImpl,
            newToBankRepository,
            applicationResourceProvider,
            kronosRepository,
            applicationIdSubject.A1()
        )
    }
}
