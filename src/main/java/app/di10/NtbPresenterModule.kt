/*
 * Builds each presenter of the application flow from its collaborators: every create method calls
 * one presenter constructor and returns the result typed as a presenter interface or base type, so
 * callers see only that type. Several factories share the application id held in a BehaviorSubject
 * named application_id_subject, but read it differently: one passes the whole subject, one calls
 * unwrap on it, one passes its current value, possibly null, and one throws when it has no value.
 * Feature flags and the mock setting are read once at construction and passed on as values.
 */
package app.di10

import accounts2.AccountApi
import analytics2.Analytics
import app.auth.UserService2
import app.clock.TimeProvider
import app.dashboard.feature.FeatureFlag
import app.errors2.MacErrorInspector
import app.ntb.NtbRepository
import app.ntb.flow.FlowController
import app.ntb.presenter.AddressSelectionPresenter
import app.ntb.presenter.ApplicantDetailsPresenter
import app.ntb.presenter.ApplicationListPresenter
import app.ntb.presenter.BaseAccountPresenter
import app.ntb.presenter.BasePersonalDetailsPresenter
import app.ntb.presenter.BaseStepPresenter
import app.ntb.presenter.CountryTaxResidencyPresenter
import app.ntb.presenter.CreateLoginPresenter
import app.ntb.presenter.CustomerTypePresenter
import app.ntb.presenter.InvitePresenter
import app.ntb.presenter.JointAccountHolderPresenter
import app.ntb.presenter.JointApplicantPresenter
import app.ntb.presenter.JointApplicantPresenter3
import app.ntb.presenter.JointTermsPresenter
import app.ntb.presenter.MobileVerificationPresenter
import app.ntb.presenter.MobileVerificationPresenter2
import app.ntb.presenter.NtbApplicationPresenter
import app.ntb.presenter.AccountTypeSelectionPresenter
import app.ntb.presenter.JointApplicantPresenter2
import app.ntb.presenter.PersonalDetailsPresenter3
import app.ntb.presenter.BelriViaPresenter
import app.ntb.presenter.PersonalDetailsPresenter2
import app.ntb.presenter.ProductOfferPresenter
import app.ntb.presenter.ProductOfferPresenter2
import app.ntb.presenter.SearchablePresenter
import app.ntb.presenter.SecondApplicantPresenter
import app.ntb.presenter.SignInPresenter
import app.ntb.presenter.SimplePresenter
import app.ntb.presenter.TaxResidencyPresenter
import app.ntb.presenter.TaxResidencyPresenter2
import app.ntb2.NtbStepActions
import app.offset.OffsetApi
import app.phone.PhoneInfoProvider
import app.phone.PhoneValidatorImpl
import app.scheduler.SchedulerProvider
import app.session.AppEnvironment
import app.util3.ResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.injection.MissingApplicationException
import javax.inject.Named
import fu.u_2 as Scheduler
import app.core.FeatureFlags
import subjects.BehaviorSubject

/**
 * Keeps no fields, so every call builds a new presenter, and a new PhoneValidatorImpl where one is
 * used; presenters share only what callers pass in.
 */
class NtbPresenterModule {
    // create ntb flow presenters
    fun createWelcomePresenter(
        uiScheduler: Scheduler,
        analytics: Analytics,
        applicationResourceProvider: ApplicationResourceProvider
    ): TaxResidencyPresenter = AccountTypeSelectionPresenter(uiScheduler, analytics, applicationResourceProvider)

    /**
     * Parameters arrive as analytics then uiScheduler, but the constructor takes uiScheduler
     * first; keep the constructor's order when editing, since the call is positional.
     */
    fun createNewToBankPresenter(
        analytics: Analytics,
        uiScheduler: Scheduler,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        newToBankRepository: NtbRepository,
        applicationResourceProvider: ApplicationResourceProvider
    ): CustomerTypePresenter = JointApplicantPresenter3(
        uiScheduler,
        analytics,
        ntbServiceErrorHandlerImpl,
        newToBankRepository,
        applicationResourceProvider
    )

    /**
     * Passes its four arguments through unchanged, with the user service as the only repository
     * this presenter receives.
     */
    fun createUserPresenter(
        uiScheduler: Scheduler,
        analytics: Analytics,
        userRepository: UserService2,
        applicationResourceProvider: ApplicationResourceProvider
    ): SearchablePresenter = CountryTaxResidencyPresenter(
        uiScheduler, analytics, userRepository, applicationResourceProvider
    )

    /**
     * Hands over the subject itself rather than a value read from it, so the presenter sees
     * whatever id the subject holds when it reads it later, not a snapshot taken here.
     */
    fun createApplicationIdPresenter(
        uiScheduler: Scheduler,
        analytics: Analytics,
        newToBankRepository: NtbRepository,
        applicationResourceProvider: ApplicationResourceProvider,
        @Named("application_id_subject") applicationIdSubject: BehaviorSubject<String>
    ): SimplePresenter = NtbApplicationPresenter(
        applicationIdSubject, uiScheduler, analytics, newToBankRepository, applicationResourceProvider
    )

    /**
     * The API_EMAIL_VALIDATION flag is read once, here, so a presenter already built keeps that
     * result even if the flag changes later. The application id reaches it through unwrap on the
     * subject, unlike the other factories.
     */
    fun createEmailValidationPresenter(
        analytics: Analytics,
        uiScheduler: Scheduler,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        newToBankRepository: NtbRepository,
        userRepository: UserService2,
        featureFlagManager: FeatureFlags,
        applicationResourceProvider: ApplicationResourceProvider,
        @Named("application_id_subject") applicationIdSubject: BehaviorSubject<String>
    ): SignInPresenter = CreateLoginPresenter(
        analytics,
        uiScheduler,
        applicationIdSubject.unwrap(),
        ntbServiceErrorHandlerImpl,
        newToBankRepository,
        userRepository,
        featureFlagManager.isFeatureEnabled(FeatureFlag.API_EMAIL_VALIDATION.flagName),
        applicationResourceProvider
    )

    /**
     * The ui scheduler is wrapped with Scheduler.of before it is passed, while several other
     * factories pass the raw scheduler; the wrapped form is what this constructor receives.
     */
    fun createDetailsPresenter(
        analytics: Analytics,
        uiScheduler: Scheduler,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        applicationResourceProvider: ApplicationResourceProvider,
        newToBankRepository: NtbRepository
    ): BasePersonalDetailsPresenter =
        SecondApplicantPresenter(
            Scheduler.of(uiScheduler), analytics, ntbServiceErrorHandlerImpl, applicationResourceProvider, newToBankRepository
        )

    /**
     * Unlike the factories that read a single flag, this one passes the whole feature flag source,
     * so the presenter can query flags itself; it also gets its own new PhoneValidatorImpl.
     */
    fun createKronosPresenter(
        analytics: Analytics,
        uiScheduler: Scheduler,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        kronosRepository: TimeProvider,
        applicationResourceProvider: ApplicationResourceProvider,
        featureFlagManager: FeatureFlags,
        userRepository: UserService2
    ): PersonalDetailsPresenter3 =
        JointApplicantPresenter2(
            analytics,
            uiScheduler,
            ntbServiceErrorHandlerImpl,
            PhoneValidatorImpl(),
            kronosRepository,
            applicationResourceProvider,
            featureFlagManager,
            userRepository
        )

    /**
     * uiScheduler and ioScheduler have the same type, so swapping them here would still compile;
     * the constructor expects the ui one second and the io one third, both wrapped with
     * Scheduler.of.
     */
    fun createIoPresenter(
        analytics: Analytics,
        uiScheduler: Scheduler,
        ioScheduler: Scheduler,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        userRepository: UserService2,
        featureFlagManager: FeatureFlags,
        applicationResourceProvider: ApplicationResourceProvider
    ): InvitePresenter =
        JointApplicantPresenter(
            analytics,
            Scheduler.of(uiScheduler),
            Scheduler.of(ioScheduler),
            ntbServiceErrorHandlerImpl,
            PhoneValidatorImpl(),
            userRepository,
            featureFlagManager,
            applicationResourceProvider
        )

    /**
     * Needs no repository, only analytics, the ui scheduler, the error inspector and resources.
     */
    fun createSummaryPresenter(
        analytics: Analytics,
        uiScheduler: Scheduler,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        applicationResourceProvider: ApplicationResourceProvider
    ): BaseAccountPresenter =
        JointTermsPresenter(analytics, uiScheduler, ntbServiceErrorHandlerImpl, applicationResourceProvider)

    /**
     * ENABLE_FOREIGN_TAX_TIN_EXEMPTION is read once at creation, and the FlowController is passed
     * on, making this the only factory here that hands a presenter the flow controller.
     */
    fun createForeignTaxPresenter(
        uiScheduler: Scheduler,
        analytics: Analytics,
        featureFlagManager: FeatureFlags,
        userRepository: UserService2,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        applicationFlowNavigator: FlowController,
        applicationResourceProvider: ApplicationResourceProvider
    ): TaxResidencyPresenter2 =
        BelriViaPresenter(
            uiScheduler,
            analytics,
            userRepository,
            ntbServiceErrorHandlerImpl,
            featureFlagManager.isFeatureEnabled(FeatureFlag.ENABLE_FOREIGN_TAX_TIN_EXEMPTION.flagName),
            applicationFlowNavigator,
            applicationResourceProvider
        )

    /**
     * Takes the subject's current value at creation, which can be null when no id has been set
     * yet; unlike createSchedulerPresenter, this passes the null on instead of throwing. The
     * literal false fills a positional parameter and is the same for every presenter built here.
     */
    fun createAccountPresenter(
        analytics: Analytics,
        uiScheduler: Scheduler,
        featureFlagManager: FeatureFlags,
        kronosRepository: TimeProvider,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        newToBankRepository: NtbRepository,
        applicationResourceProvider: ApplicationResourceProvider,
        @Named("application_id_subject") applicationIdSubject: BehaviorSubject<String>
    ): ApplicantDetailsPresenter =
        PersonalDetailsPresenter2(
            analytics,
            uiScheduler,
            kronosRepository,
            ntbServiceErrorHandlerImpl,
            PhoneValidatorImpl(),
            newToBankRepository,
            applicationResourceProvider,
            false,
            applicationIdSubject.value
        )

    /**
     * environment.isMock is read once here and given to the presenter together with
     * mockNtbApplication, and a ResourceProvider is passed next to the
     * ApplicationResourceProvider.
     */
    fun createEnvironmentPresenter(
        analytics: Analytics,
        uiScheduler: Scheduler,
        environment: AppEnvironment,
        mockNtbApplication: NtbStepActions,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        newToBankRepository: NtbRepository,
        stringProvider: ResourceProvider,
        applicationResourceProvider: ApplicationResourceProvider,
        @Named("application_id_subject") applicationIdSubject: BehaviorSubject<String>
    ): BaseStepPresenter =
        ProductOfferPresenter2(
            analytics,
            uiScheduler,
            environment.isMock,
            mockNtbApplication,
            ntbServiceErrorHandlerImpl,
            newToBankRepository,
            stringProvider,
            applicationResourceProvider
        )

    /**
     * Takes a SchedulerProvider instead of a single scheduler and uses named arguments, so the
     * constructor's parameter order does not matter for this call.
     */
    fun createSchedulerPresenter(
        schedulers: SchedulerProvider,
        analytics: Analytics,
        newToBankRepository: NtbRepository,
        @Named("application_id_subject") applicationIdSubject: BehaviorSubject<String>,
        accountsRepository: AccountApi,
        applicationResourceProvider: ApplicationResourceProvider,
        userRepository: UserService2
    ): AddressSelectionPresenter {
        // An empty subject makes creation throw MissingApplicationException, so this presenter can
        // only be built after an application id has been set; with no value yet, the elvis branch
        // runs and no presenter is returned.
        return AddressSelectionPresenter(
            applicationId = applicationIdSubject.value ?: throw MissingApplicationException(),
            schedulers = schedulers,
            analytics = analytics,
            ntbRepository = newToBankRepository,
            accountsRepository = accountsRepository,
            userRepository = userRepository,
            applicationResourceProvider = applicationResourceProvider
        )
    }

    /**
     * Builds the presenter from the offset and accounts APIs, the only factory here that uses
     * OffsetApi.
     */
    fun createOffsetPresenter(
        analytics: Analytics,
        uiScheduler: Scheduler,
        offsetRepository: OffsetApi,
        accountsRepository: AccountApi,
        applicationResourceProvider: ApplicationResourceProvider
    ): ApplicationListPresenter {
        return JointAccountHolderPresenter(
            analytics, uiScheduler, offsetRepository, accountsRepository, applicationResourceProvider
        )
    }

    /**
     * The parameters list supportRepository before kronosRepository, but the constructor takes the
     * time provider third and the phone info provider fourth; keep that positional order when
     * editing.
     */
    fun createSupportPresenter(
        analytics: Analytics,
        uiScheduler: Scheduler,
        supportRepository: PhoneInfoProvider,
        kronosRepository: TimeProvider,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        applicationResourceProvider: ApplicationResourceProvider,
        newToBankRepository: NtbRepository
    ): MobileVerificationPresenter =
        MobileVerificationPresenter2(
            analytics,
            uiScheduler,
            kronosRepository,
            supportRepository,
            ntbServiceErrorHandlerImpl,
            newToBankRepository,
            applicationResourceProvider
        )

    /**
     * An empty companion object, so nothing in this module is reachable without an instance.
     */
    companion object
}
