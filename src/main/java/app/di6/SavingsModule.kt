/*
 * Builds the objects behind a savings account application: the step presenters, the flow
 * navigator, the resource provider and the step actions. The application id given to the
 * constructor is pushed, when it is not null, into a subject qualified as savings_application_id.
 * The step actions receive that subject, and the submit presenter reads from it once, when it is
 * created. The resource provider and flow navigator built here are parameters of several presenter
 * providers, so the graph must create them first.
 */
package app.di6

import Gu.a_2
import analytics2.Analytics
import app.auth.UserService2
import app.cache2.CacheInvalidator
import app.clock.TimeProvider
import app.dashboard.feature.FeatureFlag
import app.errors2.MacErrorInspector
import app.ntb.NtbRepository
import app.ntb.flow.FlowController
import app.ntb.presenter.AccountTypeSelectionPresenter
import app.ntb.presenter.ApplicationComponent
import app.ntb.presenter.ApplicationListPresenter
import app.ntb.presenter.BaseAccountPresenter
import app.ntb.presenter.BaseStepPresenter
import app.ntb.presenter.CountryTaxResidencyPresenter
import app.ntb.presenter.JointAccountHolderPresenter
import app.ntb.presenter.JointTermsPresenter
import app.ntb.presenter.BelriViaPresenter
import app.ntb.presenter.ProductOfferPresenter2
import app.ntb.presenter.SearchablePresenter
import app.ntb.presenter.TaxResidencyPresenter
import app.ntb.presenter.TaxResidencyPresenter2
import app.ntb.presenter.TfnPresenter
import app.ntb.presenter2.ApplicationSubmitPresenter
import app.ntb.presenter2.TaxDetailsPresenter
import app.ntb2.NtbStepActions
import app.offers.OfferRepository
import app.offset.OffsetApi
import app.savings.flow.SavingsApplicationFlowNavigator
import app.savings.provider.SavingsApplicationProvider
import app.session.AppEnvironment
import app.session.NtbSessionManager
import accounts2.AccountApi
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import app.util3.ResourceProvider
import fu.u_2
import javax.inject.Named
import payments.permissions.PaymentPermissionSource
import app.core.FeatureFlags

/**
 * Module for providing the dependencies required for savings applications
 */
class SavingsModule(private val applicationId: String?) {

    /**
     * Ids emitted into the subject are seen by these step actions too.
     */
    fun provideNtbApplication(
        ioScheduler: u_2,
        newToBankRepository: NtbRepository,
        @Named("savings_application_id")
        applicationIdSubject: a_2<String>,
        ntbSessionManager: NtbSessionManager
    ): NtbStepActions =
        NtbStepActions(
            mockApplicationId = "string",
            ioScheduler = ioScheduler,
            applicationIdBehavior = applicationIdSubject,
            newToBankRepository = newToBankRepository,
            ntbSessionManager = ntbSessionManager
        )

    /**
     * This qualifier must match the one on the consumer parameters in provideNtbApplication and
     * providePermissionsPresenter, or those parameters would not receive this instance.
     */
    @Named("savings_application_id")
    fun provideApplicationIdSubject(): a_2<String> {
        return a_2.y1<String>().apply {
            // Only a non-null constructor id is pushed; with null, onNext is never called here, so
            // the subject gets nothing from this module.
            applicationId?.let { onNext(it) }
        }
    }

    // ~~~~~~~~~~~~~~~~~~~~ APPLICATION STEPS ~~~~~~~~~~~~~~~~~~~~

    fun provideApplicationFlowPresenter(
        uiScheduler: u_2,
        analytics: Analytics,
        applicationResourceProvider: ApplicationResourceProvider
    ): TaxResidencyPresenter =
        AccountTypeSelectionPresenter(uiScheduler, analytics, applicationResourceProvider)

    /**
     * The SearchablePresenter binding is met by a CountryTaxResidencyPresenter, which also
     * receives the user service.
     */
    fun provideUserStepPresenter(
        uiScheduler: u_2,
        analytics: Analytics,
        userRepository: UserService2,
        applicationResourceProvider: ApplicationResourceProvider
    ): SearchablePresenter =
        CountryTaxResidencyPresenter(uiScheduler, analytics, userRepository, applicationResourceProvider)

    /**
     * The TfnPresenter binding is met by a TaxDetailsPresenter built from only the UI scheduler,
     * analytics and the resource provider.
     */
    fun provideLauncherPresenter(
        uiScheduler: u_2,
        analytics: Analytics,
        applicationResourceProvider: ApplicationResourceProvider
    ): TfnPresenter =
        TaxDetailsPresenter(uiScheduler, analytics, applicationResourceProvider)

    /**
     * The id is read once, when this provider runs: it is whatever A1() returns at that moment, or
     * an empty string if that is null. The presenter is given a plain String, so a later emission
     * into the subject does not change the value it holds.
     */
    fun providePermissionsPresenter(
        uiScheduler: u_2,
        ioScheduler: u_2,
        analytics: Analytics,
        permissionsRepository: PaymentPermissionSource,
        newToBankRepository: NtbRepository,
        offersRepository: OfferRepository,
        kronosRepository: TimeProvider,
        applicationResourceProvider: ApplicationResourceProvider,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        cacheDependencyManager: CacheInvalidator,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        @Named("savings_application_id")
        applicationIdSubject: a_2<String>
    ): ApplicationComponent =
        ApplicationSubmitPresenter(
            applicationId = applicationIdSubject.A1() ?: "",
            uiScheduler = uiScheduler,
            ioScheduler = ioScheduler,
            analytics = analytics,
            permissionsRepository = permissionsRepository,
            ntbRepository = newToBankRepository,
            offersRepository = offersRepository,
            kronosRepository = kronosRepository,
            ntbServiceErrorHandlerImpl = ntbServiceErrorHandlerImpl,
            applicationResourceProvider = applicationResourceProvider,
            cacheDependencyManager = cacheDependencyManager,
            macUserAccountEnvironment = macUserAccountEnvironment
        )

    /**
     * The BaseAccountPresenter binding is met by a JointTermsPresenter. The arguments are passed
     * by position, so any change to their order must follow the constructor of
     * JointTermsPresenter.
     */
    fun provideErrorHandlingPresenter(
        analytics: Analytics,
        uiScheduler: u_2,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        applicationResourceProvider: ApplicationResourceProvider
    ): BaseAccountPresenter = JointTermsPresenter(
        analytics,
        uiScheduler,
        ntbServiceErrorHandlerImpl,
        applicationResourceProvider
    )

    /**
     * The TIN exemption flag is read once, at creation, and passed on as a Boolean, so toggling
     * ENABLE_FOREIGN_TAX_TIN_EXEMPTION afterwards does not change a presenter that is already
     * built. Its navigator is the FlowController supplied by provideApplicationFlowNavigator.
     */
    fun provideForeignTaxPresenter(
        uiScheduler: u_2,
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
            userRepository = userRepository,
            ntbServiceErrorHandlerImpl = ntbServiceErrorHandlerImpl,
            showTinExemption = featureFlagManager.isFeatureEnabled(FeatureFlag.ENABLE_FOREIGN_TAX_TIN_EXEMPTION.flagName),
            applicationFlowNavigator = applicationFlowNavigator,
            applicationResourceProvider = applicationResourceProvider
        )

    /**
     * Receives both the mock flag from the environment and the NtbStepActions from
     * provideNtbApplication, so the step actions that share the application id subject also reach
     * this presenter.
     */
    fun provideProfileCheckPresenter(
        analytics: Analytics,
        uiScheduler: u_2,
        environment: AppEnvironment,
        mockNtbApplication: NtbStepActions,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        newToBankRepository: NtbRepository,
        stringProvider: ResourceProvider,
        applicationResourceProvider: ApplicationResourceProvider
    ): BaseStepPresenter = ProductOfferPresenter2(
        analytics,
        uiScheduler,
        environment.isMock,
        mockNtbApplication,
        ntbServiceErrorHandlerImpl,
        newToBankRepository,
        stringProvider,
        applicationResourceProvider = applicationResourceProvider
    )

    /**
     * The ApplicationListPresenter binding is met by a JointAccountHolderPresenter, which is given
     * both the offset API and the accounts API.
     */
    fun provideOffsetStepPresenter(
        analytics: Analytics,
        uiScheduler: u_2,
        offsetRepository: OffsetApi,
        accountsRepository: AccountApi,
        applicationResourceProvider: ApplicationResourceProvider
    ): ApplicationListPresenter = JointAccountHolderPresenter(
        analytics,
        uiScheduler,
        offsetRepository,
        accountsRepository,
        applicationResourceProvider
    )

    /**
     * Supplies the FlowController that provideForeignTaxPresenter takes, as a
     * SavingsApplicationFlowNavigator built from analytics and the NTB repository.
     */
    fun provideApplicationFlowNavigator(
        newToBankRepository: NtbRepository,
        analytics: Analytics
    ): FlowController =
        SavingsApplicationFlowNavigator(
            analytics,
            newToBankRepository
        )

    /**
     * Supplies the ApplicationResourceProvider that every step presenter here takes. The arguments
     * are positional, and the repository comes before the user service, which is the reverse of
     * this method's parameter order, so any reordering must follow the constructor of
     * SavingsApplicationProvider.
     */
    fun provideApplicationResourceProvider(
        stringProvider: ResourceProvider,
        userRepository: UserService2,
        newToBankRepository: NtbRepository,
        offersRepository: OfferRepository,
        analytics: Analytics
    ): ApplicationResourceProvider =
        SavingsApplicationProvider(
            stringProvider,
            newToBankRepository,
            userRepository,
            offersRepository,
            analytics
        )

    /**
     * The companion is empty, so no state lives at class level and each module instance depends
     * only on its own application id.
     */
    companion object
}
