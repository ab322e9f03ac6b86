/*
 * Supplies the presenters, flow navigator, step helper and step actions for one account
 * application. The application id enters once, through provideApplicationIdSubject. Every other
 * consumer receives it through a parameter with the same "application_id_subject" qualifier. Most
 * consumers unwrap it before passing it on, while provideApplicationService hands over the wrapper
 * itself. provideApplicationDataSource alone inspects the subject and throws when it yields no
 * value.
 */
package app.di10

import app.ntb.presenter.ApplicationComponent
import app.ntb.presenter.ApplicationFlowPresenter
import app.ntb.presenter.ErrorPagePresenter
import app.ntb.presenter.ExistingCustomerPresenter
import app.ntb.presenter.IdentityVerificationPresenter
import app.ntb.presenter.NtbFlowPresenter2
import app.ntb.presenter.PersonalDetailsPresenter
import app.ntb.presenter.SubmitApplicationPresenter2
import app.ntb.presenter.TfnNextPresenter
import app.ntb.presenter.TfnPresenter

import app.ntb.flow.ExistingCustomerApplicationFlowNavigator
import app.ntb.flow.FlowController
import app.ntb.NtbRepository
import app.ntb2.NtbStepActions
import app.auth.UserService2
import accounts2.AccountApi
import analytics2.Analytics
import app.offers.OfferRepository
import app.offset.OffsetApi
import app.errors2.MacErrorInspector
import app.session.NtbSessionManager
import app.cache2.CacheInvalidator
import app.clock.TimeProvider
import app.util3.ResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.NtbApplicantStepHelper
import au.com.valrevan.banking.ntb.injection.MissingApplicationException
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import payments.permissions.PaymentPermissionSource

import javax.inject.Named

/**
 * applicationId may be null and is read only by provideApplicationIdSubject.
 */
class ApplicationModule(private val applicationId: String?)
{
    /**
     * The qualifier string must match exactly on every consuming parameter, because javax.inject
     * qualifiers are compared by value.
     */
    @Named("application_id_subject")
    fun provideApplicationIdSubject(): Gu.a_2<String>
    {
        return Gu.a_2.y1<String>().apply {
            // The id is pushed with onNext only when it is non-null; with a null id, the object
            // from Gu.a_2.y1 is returned with nothing pushed.
            applicationId?.let { this.onNext(it)
            }
        }
    }


    /**
     * The constructor takes analytics before offsetRepository and the lazy navigator, and it takes
     * the unwrapped subject last. Edits must follow NtbApplicantStepHelper's argument order, not
     * this parameter list.
     */
    fun provideApplicationResourceProvider(
            stringProvider: ResourceProvider,
            newToBankRepository: NtbRepository,
            kronosRepository: TimeProvider,
            accountsRepository: AccountApi,
            ntbSessionManager: NtbSessionManager,
            offsetRepository: OffsetApi,
            lazyApplicationFlowNavigator: du.a_2<FlowController>,
            analytics: Analytics,
            offersRepository: OfferRepository,
            @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
                                          ): ApplicationResourceProvider = NtbApplicantStepHelper(stringProvider, newToBankRepository, kronosRepository, accountsRepository, ntbSessionManager,
                                                                                                  analytics, offsetRepository, lazyApplicationFlowNavigator, offersRepository, applicationIdSubject.unwrap())

    /**
     * Whatever the function name says, this builds a TfnNextPresenter on top of the shared
     * ApplicationResourceProvider.
     */
    fun provideUiPresenter(uiScheduler: fu.u_2, analytics: Analytics, applicationResourceProvider: ApplicationResourceProvider): TfnPresenter =
            TfnNextPresenter(uiScheduler, analytics, applicationResourceProvider)

    /**
     * The unwrapped subject goes second, ahead of the repository, so the presenter's argument
     * order differs from this parameter list.
     */
    fun provideApplicationFlowPresenter(ntbApplicationFlowNavigator: FlowController, newToBankRepository: NtbRepository, ntbSessionManager: NtbSessionManager, analytics: Analytics,
                                        uiScheduler: fu.u_2, @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>): NtbFlowPresenter2 =
            ApplicationFlowPresenter(ntbApplicationFlowNavigator, applicationIdSubject.unwrap(), newToBankRepository, ntbSessionManager, analytics, uiScheduler)

    /**
     * The navigator takes the unwrapped subject first, and userRepository before analytics.
     */
    fun provideApplicationFlowNavigator(newToBankRepository: NtbRepository, analytics: Analytics, ioScheduler: fu.u_2, userRepository: UserService2,
                                        @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>): FlowController =
            ExistingCustomerApplicationFlowNavigator(applicationIdSubject.unwrap(), newToBankRepository, userRepository, analytics, ioScheduler)

    /**
     * This builds a PersonalDetailsPresenter, which does not receive the application id subject.
     */
    fun provideUserPresenter(analytics: Analytics, uiScheduler: fu.u_2, userRepository: UserService2, newToBankRepository: NtbRepository,
                             applicationResourceProvider: ApplicationResourceProvider,
                             ntbServiceErrorHandlerImpl: MacErrorInspector): ErrorPagePresenter =
            PersonalDetailsPresenter(analytics, uiScheduler, userRepository, newToBankRepository, applicationResourceProvider, ntbServiceErrorHandlerImpl)

    /**
     * Unlike the other consumers, this one receives the subject as is, not unwrapped.
     */
    fun provideApplicationService(ioScheduler: fu.u_2,
                                  @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>,
                                  newToBankRepository: NtbRepository,
                                  ntbSessionManager: NtbSessionManager): NtbStepActions =
            NtbStepActions("string", ioScheduler, applicationIdSubject, newToBankRepository, ntbSessionManager)

    /**
     * A1() is called on the subject when this provider runs. A null result throws
     * MissingApplicationException; otherwise that result becomes the presenter's first argument.
     * The failure therefore surfaces at injection time, not when the presenter is later used.
     */
    fun provideApplicationDataSource(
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
            @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>): ApplicationComponent = applicationIdSubject.A1()?.let {
        SubmitApplicationPresenter2(
                it,
                uiScheduler,
                ioScheduler,
                analytics,
                permissionsRepository,
                newToBankRepository,
                offersRepository,
                kronosRepository,
                ntbServiceErrorHandlerImpl,
                applicationResourceProvider,
                cacheDependencyManager,
                macUserAccountEnvironment)
    } ?: throw MissingApplicationException()

    /**
     * This builds an ExistingCustomerPresenter with the unwrapped subject first. kronosRepository
     * comes before applicationResourceProvider, the reverse of the parameter order.
     */
    fun provideOfferPresenter(analytics: Analytics, uiScheduler: fu.u_2,
                              ntbServiceErrorHandlerImpl: MacErrorInspector,  newToBankRepository: NtbRepository,
                              applicationResourceProvider: ApplicationResourceProvider,
                              kronosRepository: TimeProvider,
                              @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>): IdentityVerificationPresenter =
            ExistingCustomerPresenter(applicationIdSubject.unwrap(), analytics, uiScheduler, ntbServiceErrorHandlerImpl,
                                      newToBankRepository, kronosRepository, applicationResourceProvider)
}
