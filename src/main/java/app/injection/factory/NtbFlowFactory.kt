/*
 * Builds the presenters for steps of the new-to-bank flow. Each method takes the collaborators
 * that one presenter needs, passes them into a concrete presenter's constructor and returns it as
 * a base presenter type, so callers never see the concrete class. The factory holds a single piece
 * of state, isDirectorFlow, which is fixed when the factory is built and is read only by
 * createKronosPresenter. Some methods also read values at creation time, such as a feature flag or
 * environment.isMock, and pass the result in as a constructor argument.
 */
package app.injection.factory

import app.clock.TimeProvider
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.errors2.MacErrorInspector
import app.auth.UserService2 as UserRepository
import app.ntb.NtbRepository
import app.ntb.flow.FlowController
import app.ntb.presenter.ApplicantDetailsPresenter
import app.ntb.presenter.BaseAccountPresenter
import app.ntb.presenter.BaseStepPresenter
import app.ntb.presenter.CountryTaxResidencyPresenter
import app.ntb.presenter.CreateLoginPresenter
import app.ntb.presenter.JointTermsPresenter
import app.ntb.presenter.NtbApplicationPresenter
import app.ntb.presenter.BelriViaPresenter
import app.ntb.presenter.PersonalDetailsPresenter2
import app.ntb.presenter.ProductOfferPresenter2
import app.ntb.presenter.SearchablePresenter
import app.ntb.presenter.SignInPresenter
import app.ntb.presenter.SimplePresenter
import app.ntb.presenter.TaxResidencyPresenter2
import app.ntb.presenter3.NtbMatchPresenter
import app.ntb2.NtbStepActions
import app.phone.PhoneValidatorImpl
import app.session.AppEnvironment
import app.util3.ResourceProvider
import analytics2.Analytics
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import fu.u_2
import Gu.a_2
import javax.inject.Named

/**
 * isDirectorFlow defaults to false, so a factory built with no arguments produces the
 * personal-details presenter from createKronosPresenter rather than the match presenter.
 */
@Suppress("LongParameterList")
class NtbFlowFactory(
    private val isDirectorFlow: Boolean = false
) {

    /**
     * Passes the arguments by position in the same order they are received, so changing the order
     * of CountryTaxResidencyPresenter's constructor parameters means changing this call too.
     */
    fun createUserPresenter(
        uiScheduler: u_2,
        analytics: Analytics,
        userRepository: UserRepository,
        applicationResourceProvider: ApplicationResourceProvider
    ): SearchablePresenter = CountryTaxResidencyPresenter(uiScheduler, analytics, userRepository, applicationResourceProvider)

    /**
     * Named arguments keep this call correct even if the order of NtbApplicationPresenter's
     * constructor parameters changes. The subject itself is passed here, unlike the sign-in and
     * details presenters, which receive a value taken from it.
     */
    fun createApplicationIdPresenter(
        uiScheduler: u_2,
        analytics: Analytics,
        newToBankRepository: NtbRepository,
        applicationResourceProvider: ApplicationResourceProvider,
        @Named("application_id_subject") applicationIdSubject: a_2<String>
    ): SimplePresenter = NtbApplicationPresenter(
        applicationIdSubject = applicationIdSubject,
        uiScheduler = uiScheduler,
        analytics = analytics,
        ntbRepository = newToBankRepository,
        applicationResourceProvider = applicationResourceProvider
    )

    /**
     * The API_EMAIL_VALIDATION flag is checked once, when this method runs, and the result goes in
     * by position as the seventh argument. A presenter that has already been created does not see
     * later changes to the flag.
     */
    fun createEmailValidationPresenter(
        analytics: Analytics,
        uiScheduler: u_2,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        newToBankRepository: NtbRepository,
        userRepository: UserRepository,
        featureFlagManager: FeatureFlags,
        applicationResourceProvider: ApplicationResourceProvider,
        @Named("application_id_subject") applicationIdSubject: a_2<String>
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
     * Passes its four arguments by position to JointTermsPresenter and returns the result typed as
     * BaseAccountPresenter.
     */
    fun createServiceErrorPresenter(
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
     * The literal true is passed by position, so its meaning depends on BelriViaPresenter's
     * parameter order. Keep it in the fifth slot if arguments are reordered.
     */
    fun createNavigationPresenter(
        uiScheduler: u_2,
        analytics: Analytics,
        userRepository: UserRepository,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        applicationFlowNavigator: FlowController,
        applicationResourceProvider: ApplicationResourceProvider
    ): TaxResidencyPresenter2 = BelriViaPresenter(
        uiScheduler, analytics, userRepository, ntbServiceErrorHandlerImpl,
        true, applicationFlowNavigator, applicationResourceProvider
    )

    /**
     * The branch is decided by isDirectorFlow, which is fixed for the life of this factory, so
     * every call on one factory instance returns the same presenter class. Both branches create a
     * new PhoneValidatorImpl on each call.
     */
    fun createKronosPresenter(
        analytics: Analytics,
        uiScheduler: u_2,
        kronosRepository: TimeProvider,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        newToBankRepository: NtbRepository,
        applicationResourceProvider: ApplicationResourceProvider,
        @Named("application_id_subject") applicationIdSubject: a_2<String>
    ): ApplicantDetailsPresenter =

        if (isDirectorFlow) {
            // Director flow: takes the same first seven arguments, in the same order, as the other
            // branch but has no isJointApplicant argument.
            NtbMatchPresenter(
                analytics,
                uiScheduler,
                kronosRepository,
                ntbServiceErrorHandlerImpl,
                PhoneValidatorImpl(),
                newToBankRepository,
                applicationResourceProvider,
                applicationId = applicationIdSubject.A1()
            )
        } else {
            // isJointApplicant is always false here, so this factory never builds a
            // joint-applicant version of this presenter.
            PersonalDetailsPresenter2(
                analytics,
                uiScheduler,
                kronosRepository,
                ntbServiceErrorHandlerImpl,
                PhoneValidatorImpl(),
                newToBankRepository,
                applicationResourceProvider,
                isJointApplicant = false,
                applicationId = applicationIdSubject.A1()
            )
        }

    /**
     * environment.isMock is read once, when this method runs, and is passed as the third argument
     * by position.
     */
    fun createMockEnvironmentPresenter(
        analytics: Analytics,
        uiScheduler: u_2,
        environment: AppEnvironment,
        mockNtbApplication: NtbStepActions,
        ntbServiceErrorHandlerImpl: MacErrorInspector,
        newToBankRepository: NtbRepository,
        stringProvider: ResourceProvider,
        applicationResourceProvider: ApplicationResourceProvider,
        @Named("application_id_subject") applicationIdSubject: a_2<String>
    ): BaseStepPresenter = ProductOfferPresenter2(
        analytics,
        uiScheduler,
        environment.isMock,
        mockNtbApplication,
        ntbServiceErrorHandlerImpl,
        newToBankRepository,
        stringProvider,
        applicationResourceProvider
    )
}
