/*
 * Dagger module that wires the new-to-bank application screens for the application id given at
 * construction. The id enters through the "application_id_subject" binding, which the navigator,
 * step actions, resource provider and presenters all take. NtbStepResourceProvider is bound as
 * JointApplicantFlowContract and then exposed again as ApplicationResourceProvider for the
 * presenters. No provider here has a scope annotation, so Dagger calls each method again for every
 * injection.
 */
package app.di10

import accounts2.AccountApi
import analytics2.Analytics
import app.auth.UserService2
import app.cache2.CacheInvalidator
import app.core.FeatureFlags
import app.errors2.MacErrorInspector
import app.ntb.NtbRepository
import app.ntb.flow.FlowController
import app.ntb.flow.OneClickTxnApplicationNavigator
import app.ntb.presenter.ApplicationComponent
import app.ntb.presenter.ErrorPagePresenter
import app.ntb.presenter.ExistingCustomerPresenter
import app.ntb.presenter.IdentityVerificationPresenter
import app.ntb.presenter.PersonalDetailsPresenter
import app.ntb.presenter.SubmitApplicationPresenter2
import app.ntb.presenter.TfnNextPresenter
import app.ntb.presenter.TfnPresenter
import app.ntb2.NtbStepActions
import app.offers.OfferRepository
import app.offset.OffsetApi
import app.phone.PhoneValidator
import app.phone.PhoneValidatorImpl
import app.session.NtbSessionManager
import app.util3.ResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.NtbStepResourceProvider
import au.com.valrevan.banking.ntb.injection.MissingApplicationException
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import dagger.Module
import dagger.Provides
import ntb.flow.JointApplicantFlowContract
import payments.permissions.PaymentPermissionSource
import javax.inject.Named
import app.clock.TimeProvider

@Module
class ApplicationModule2(private val applicationId: String?) {
    /**
     * Builds the instance with Gu.a_2.y1 and calls onNext only when applicationId is non-null; a
     * null id leaves it without a value.
     */
    @Provides
    @Named("application_id_subject")
    fun provideApplicationIdSubject(): Gu.a_2<String> {
        return Gu.a_2.y1<String>().also { subject ->
            applicationId?.let { subject.onNext(it) }
        }
    }

    /**
     * Returns the JointApplicantFlowContract from provideTransactionResourceProvider, so every
     * presenter asking for ApplicationResourceProvider gets that NtbStepResourceProvider.
     */
    @Provides
    fun provideApplicationResourceProvider(
        txnApplicationResourceProvider: JointApplicantFlowContract
    ): ApplicationResourceProvider {
        return txnApplicationResourceProvider
    }

    /**
     * Binds TfnPresenter to TfnNextPresenter.
     */
    @Provides
    fun provideHomeFlow(
        uiScheduler: fu.u_2,
        analytics: Analytics,
        applicationResourceProvider: ApplicationResourceProvider
    ): TfnPresenter {
        return TfnNextPresenter(uiScheduler, analytics, applicationResourceProvider)
    }

    /**
     * Binds FlowController to OneClickTxnApplicationNavigator, which gets the value returned by
     * unwrap() on the application-id binding; the resource provider receives this FlowController
     * through its lazyApplicationNavigator parameter.
     */
    @Provides
    fun provideApplicationFlowNavigator(
        newToBankRepository: NtbRepository,
        analytics: Analytics,
        ioScheduler: fu.u_2,
        userRepository: UserService2,
        @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
    ): FlowController {
        return OneClickTxnApplicationNavigator(
            applicationIdSubject.unwrap(),
            newToBankRepository,
            userRepository,
            false,
            analytics = analytics,
            ioScheduler = ioScheduler
        )
    }

    /**
     * Binds ErrorPagePresenter to PersonalDetailsPresenter.
     */
    @Provides
    fun provideNewToBankFlow(
        analytics: Analytics,
        uiScheduler: fu.u_2,
        userRepository: UserService2,
        newToBankRepository: NtbRepository,
        applicationResourceProvider: ApplicationResourceProvider,
        ntbServiceErrorHandlerImpl: MacErrorInspector
    ): ErrorPagePresenter {
        return PersonalDetailsPresenter(
            analytics,
            uiScheduler,
            userRepository,
            newToBankRepository,
            applicationResourceProvider,
            ntbServiceErrorHandlerImpl
        )
    }

    @Provides
    fun provideSessionRepository(
        ioScheduler: fu.u_2,
        @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>,
        newToBankRepository: NtbRepository,
        ntbSessionManager: NtbSessionManager,
    ): NtbStepActions {
        return NtbStepActions(
            "string",
            ioScheduler,
            applicationIdSubject,
            newToBankRepository,
            ntbSessionManager,
        )
    }

    /**
     * Binds PhoneValidator to PhoneValidatorImpl, creating a new instance for every injection.
     */
    @Provides
    fun provideNoOpTracker(): PhoneValidator {
        return PhoneValidatorImpl()
    }

    /**
     * Binds ApplicationComponent to SubmitApplicationPresenter2.
     */
    @Provides
    fun provideOffersFlow(
        uiScheduler: fu.u_2,
        ioScheduler: fu.u_2,
        analytics: Analytics,
        permissionsRepository: PaymentPermissionSource,
        newToBankRepository: NtbRepository,
        offersRepository: OfferRepository,
        kronosRepository: TimeProvider,
        applicationResourceProvider: ApplicationResourceProvider,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        cacheDependencyManager: CacheInvalidator,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
    ): ApplicationComponent {
        // Throws MissingApplicationException when A1() gives null, so this presenter cannot be
        // created without that value.
        val applicationId = applicationIdSubject.A1() ?: throw MissingApplicationException()
        return SubmitApplicationPresenter2(
            applicationId,
            uiScheduler,
            ioScheduler,
            analytics,
            permissionsRepository = permissionsRepository,
            ntbRepository = newToBankRepository,
            offersRepository = offersRepository,
            kronosRepository = kronosRepository,
            ntbServiceErrorHandlerImpl = ntbServiceErrorHandlerImpl,
            applicationResourceProvider,
            cacheDependencyManager,
            macUserAccountEnvironment
        )
    }

    @Provides
    fun provideTransactionResourceProvider(
        stringProvider: ResourceProvider,
        newToBankRepository: NtbRepository,
        kronosRepository: TimeProvider,
        accountsRepository: AccountApi,
        ntbSessionManager: NtbSessionManager,
        offsetRepository: OffsetApi,
        lazyApplicationFlowNavigator: du.a_2<FlowController>,
        analytics: Analytics,
        offersRepository: OfferRepository,
        featureFlagManager: FeatureFlags,
        @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
    ): JointApplicantFlowContract {
        // ntbThreeFaEnabled is always false for components built from this
        // module.
        return NtbStepResourceProvider(
            stringProvider = stringProvider,
            newToBankRepository = newToBankRepository,
            kronosRepository = kronosRepository,
            accountsRepository,
            ntbSessionManager,
            analytics = analytics,
            offsetRepository = offsetRepository,
            lazyApplicationNavigator = lazyApplicationFlowNavigator,
            offersRepository = offersRepository,
            ntbThreeFaEnabled = false,
            applicationIdSubject.unwrap()
        )
    }

    /**
     * Binds IdentityVerificationPresenter to ExistingCustomerPresenter.
     */
    @Provides
    fun provideKronosFlow(
        analytics: Analytics,
        uiScheduler: fu.u_2,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        newToBankRepository: NtbRepository,
        applicationResourceProvider: ApplicationResourceProvider,
        kronosRepository: TimeProvider,
        @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
    ): IdentityVerificationPresenter {
        return ExistingCustomerPresenter(
            applicationIdSubject.unwrap(),
            analytics,
            uiScheduler,
            ntbServiceErrorHandlerImpl,
            newToBankRepository,
            kronosRepository,
            applicationResourceProvider
        )
    }
}
