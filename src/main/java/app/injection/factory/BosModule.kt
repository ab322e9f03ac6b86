/*
 * Supplies the bindings a BosComponent needs for one business application. These are an
 * application-id value built from the constructor arguments, the three flow navigators, the
 * resource provider, and the presenters and step actions that read that id. The constructor values
 * are fixed for the module's life, so a different id needs a newly built component. No provider
 * method here carries a scope annotation, so Dagger calls each one again for every request. In
 * particular, each consumer gets its own Gu.a_2 from getApplicationIdSubject rather than a shared
 * one.
 */
package app.injection.factory

import app.clock.TimeProvider
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.errors2.MacErrorInspector
import app.cache2.CacheInvalidator
import app.ntb.NtbRepository
import app.ntb.businessflow.BusinessApplicationHelper
import app.ntb.flow.FlowController
import app.ntb.presenter.ApplicationComponent
import app.ntb.presenter.IdentityVerificationPresenter
import app.ntb.presenter.RegisterPartyPresenter
import app.ntb.presenter3.ShareholderSubmitPresenter
import app.ntb2.NtbStepActions
import app.offers.OfferRepository
import app.phone.PhoneValidator
import app.phone.PhoneValidatorImpl
import app.session.NtbSessionManager
import app.util3.ResourceProvider
import accounts2.AccountApi
import analytics2.Analytics
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.injection.MissingApplicationException
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.NtbApplication
import bos.v2.flow.BosV2AppFlowNavigatorImpl
import bos.v2.flow.BosV2DirectorFlowNavigatorImpl
import bos.v2.flow.ShareholderFlowNavigatorImpl
import dagger.Module
import dagger.Provides
import ntb.flow.NtbFlowContract
import javax.inject.Named

@Module
class BosModule(
  private val applicationId: String? = null,
  private val resumeApplication: NtbApplication? = null
) {

  companion object

  @Provides @Named("application_id_subject") fun getApplicationIdSubject(): Gu.a_2<String> {
    // onNext is called only when applicationId is non-null. A component built with a null id
    // therefore hands out a Gu.a_2 that has received no value.
    return Gu.a_2.y1<String>().apply { applicationId?.let(this::onNext) }
  }

  /**
   * The same BusinessApplicationHelper built below is returned under this second type. That
   * compiles only because NtbFlowContract is a subtype of ApplicationResourceProvider.
   */
  @Provides fun provideApplicationResourceProvider(
      bosApplicationResourceProvider: NtbFlowContract
  ): ApplicationResourceProvider = bosApplicationResourceProvider

  /**
   * This is the unqualified FlowController binding, and the only navigator that receives
   * resumeApplication.
   */
  @Provides
  fun provideApplicationFlowNavigator(
    ioScheduler: fu.u_2,
    newToBankRepository: NtbRepository,
    analytics: Analytics,
    bosApplicationResourceProvider: NtbFlowContract,
    featureFlagManager: FeatureFlags,
    @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
  ): FlowController {
    return BosV2AppFlowNavigatorImpl(
      ioScheduler,
      applicationIdSubject.unwrap(),
      resumeApplication,
      newToBankRepository,
      bosApplicationResourceProvider,
      featureFlagManager,
      analytics
    )
  }

  /**
   * The feature flag is read once, when this provider runs, and passed on as a plain Boolean. A
   * helper that already exists does not see later flag changes.
   */
  @Provides fun provideBosApplicationResourceProvider(
      stringProvider: ResourceProvider,
      newToBankRepository: NtbRepository,
      kronosRepository: TimeProvider,
      accountsRepository: AccountApi,
      ntbSessionManager: NtbSessionManager,
      lazyApplicationFlowNavigator: du.a_2<FlowController>,
      @Named("director flow navigator") lazyDirectorFlowNavigator: du.a_2<FlowController>,
      analytics: Analytics,
      offersRepository: OfferRepository,
      featureFlagManager: FeatureFlags,
      @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
  ): NtbFlowContract = BusinessApplicationHelper(
      stringProvider,
      newToBankRepository,
      kronosRepository,
      accountsRepository,
      ntbSessionManager,
      lazyApplicationFlowNavigator,
      lazyDirectorFlowNavigator,
      analytics,
      offersRepository,
      featureFlagManager.isFeatureEnabled(FeatureFlag.NTB_THREE_FA_ENABLED.flagName),
      applicationIdSubject.unwrap()
  )

  /**
   * The qualifier string, including its space, must match the parameter annotation in
   * provideBosApplicationResourceProvider.
   */
  @Provides
  @Named("director flow navigator")
  fun provideDirectorFlowNavigator(
      ioScheduler: fu.u_2,
      newToBankRepository: NtbRepository,
      analytics: Analytics,
      @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
  ): FlowController = BosV2DirectorFlowNavigatorImpl(
      ioScheduler,
      applicationIdSubject.unwrap(),
      newToBankRepository,
      analytics
  )

  /**
   * Unlike the navigators, NtbStepActions receives the Gu.a_2 itself rather than
   * applicationIdSubject.unwrap(), together with the fixed step name bsa_private_company.
   */
  @Provides
  fun provideBsaPrivateCompany(
    ioScheduler: fu.u_2,
    @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>,
    newToBankRepository: NtbRepository,
    ntbSessionManager: NtbSessionManager
  ): NtbStepActions = NtbStepActions(
    "bsa_private_company",
      ioScheduler,
      applicationIdSubject,
      newToBankRepository,
      ntbSessionManager
  )

  /**
   * Each request builds a new PhoneValidatorImpl.
   */
  @Provides
  fun provideDefaultHelper(): PhoneValidator = PhoneValidatorImpl()


  /**
   * Built like the director navigator, but with ShareholderFlowNavigatorImpl. It is reached only
   * through the "shareholder flow navigator" qualifier.
   */
  @Provides
  @Named("shareholder flow navigator")
  fun provideShareholderFlowNavigator(
    ioScheduler: fu.u_2,
    newToBankRepository: NtbRepository,
    analytics: Analytics,
    @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
  ): FlowController = ShareholderFlowNavigatorImpl(
      ioScheduler,
      applicationIdSubject.unwrap(),
      newToBankRepository,
      analytics
  )

  /**
   * If applicationIdSubject.A1() yields null, provision throws MissingApplicationException and no
   * ShareholderSubmitPresenter is built.
   */
  @Provides
  fun provideBosFlowController(
    uiScheduler: fu.u_2,
    ioScheduler: fu.u_2,
    analytics: Analytics,
    offersRepository: OfferRepository,
    kronosRepository: TimeProvider,
    newToBankRepository: NtbRepository,
    bosApplicationResourceProvider: NtbFlowContract,
    ntbServiceErrorHandlerImpl: MacErrorInspector,
    cacheDependencyManager: CacheInvalidator,
    macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
  ): ApplicationComponent = ShareholderSubmitPresenter(
      applicationIdSubject.A1() ?: throw MissingApplicationException(),
      uiScheduler,
      ioScheduler,
      analytics,
      newToBankRepository,
      offersRepository,
      kronosRepository,
      ntbServiceErrorHandlerImpl,
      bosApplicationResourceProvider,
      cacheDependencyManager,
      macUserAccountEnvironment
  )

  /**
   * Unlike the presenter above, this one receives the result of A1() with no null check.
   */
  @Provides
  fun provideBosFlowPresenter(
      analytics: Analytics,
      uiScheduler: fu.u_2,
      ntbServiceErrorHandlerImpl: MacErrorInspector,
      newToBankRepository: NtbRepository,
      bosApplicationResourceProvider: NtbFlowContract,
      kronosRepository: TimeProvider,
      @Named("application_id_subject") applicationIdSubject: Gu.a_2<String>
  ): IdentityVerificationPresenter = RegisterPartyPresenter(
      analytics,
      uiScheduler,
      ntbServiceErrorHandlerImpl,
      newToBankRepository,
      bosApplicationResourceProvider,
      kronosRepository,
      applicationIdSubject.A1()
  )
}
