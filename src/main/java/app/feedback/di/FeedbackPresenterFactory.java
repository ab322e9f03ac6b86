/*
 * Creates the navigation drawer's DrawerPresenter from a HomeViewModelFactory module and seventeen
 * providers. get() resolves every provider once and calls the static create, which
 * FeedbackComponentProvider also calls directly with values it has already resolved. create
 * reorders the values for module.createHomeViewModel, drops the module itself and passes the
 * result through checkNotNullFromProvides. Each call therefore yields a new presenter; only the
 * module instance is the same across calls.
 */
package app.feedback.di;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.auth.OnboardingStepSource;
import app.auth.UserService2;
import app.livechat.helpoptions.DorveNoHelpChecker;
import app.offers.OfferRepository;
import app.phone.PhoneInfoProvider;
import app.core.FeatureFlags;
import au.com.valrevan.repository.feedback.model.FeedbackRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import app.menu.DrawerPresenter;
import app.session.SessionManager;
import injection.Factory;
import injection.Preconditions;
import io.reactivex.Scheduler;
import javax.inject.Provider;
import npp.NppService2;
import trip.geofence.TripRepository;
import whatsnew2.WhatsNewRepository;

public final class FeedbackPresenterFactory implements Factory<DrawerPresenter> {
  /**
   * Held directly, not behind a provider, so every get() uses this one module instance.
   */
  private final HomeViewModelFactory module;

  /**
   * Analytics is the first of the seventeen values both here and in createHomeViewModel's argument
   * list.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<OnboardingStepSource> onboardingStepSourceProvider;

  /**
   * The two scheduler providers share a type and are told apart only by constructor position;
   * swapping them would still compile.
   */
  private final Provider<Scheduler> ioThreadProvider;

  private final Provider<Scheduler> uiThreadProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Its FeatureFlags value lands in createHomeViewModel's sixth argument, right after
   * sessionManager.
   */
  private final Provider<FeatureFlags> appInfoProvider;

  /**
   * The only String provider; FeedbackComponentProvider fills the matching create argument from
   * appVersionName.
   */
  private final Provider<String> aoSiteKeyProvider;

  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  /**
   * Supplies the UserService2 passed second to createHomeViewModel, right after analytics.
   */
  private final Provider<UserService2> serviceProvider;

  private final Provider<NppService2> nppService2Provider;

  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<OfferRepository> offerRepositoryProvider;

  private final Provider<PhoneInfoProvider> phoneInfoProviderProvider;

  /**
   * Supplies the AccountApi that createHomeViewModel takes as its fourteenth argument.
   */
  private final Provider<AccountApi> messageCountGetterProvider;

  private final Provider<WhatsNewRepository> whatsNewRepositoryProvider;

  private final Provider<DorveNoHelpChecker> dorveNoHelpCheckerProvider;

  /**
   * Last provider; its value is also the last argument to createHomeViewModel.
   */
  private final Provider<MBankingMacUserAccountEnvironment> mBankingMacUserAccountEnvironmentProvider;

  /**
   * Only stores the providers; none is called here, so their values are first resolved in get().
   */
  public FeedbackPresenterFactory(HomeViewModelFactory module,
      Provider<Analytics> analyticsProvider,
      Provider<OnboardingStepSource> onboardingStepSourceProvider,
      Provider<Scheduler> ioThreadProvider,
      Provider<Scheduler> uiThreadProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<FeatureFlags> appInfoProvider,
      Provider<String> aoSiteKeyProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<UserService2> serviceProvider,
      Provider<NppService2> nppService2Provider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OfferRepository> offerRepositoryProvider,
      Provider<PhoneInfoProvider> phoneInfoProviderProvider,
      Provider<AccountApi> messageCountGetterProvider,
      Provider<WhatsNewRepository> whatsNewRepositoryProvider,
      Provider<DorveNoHelpChecker> dorveNoHelpCheckerProvider,
      Provider<MBankingMacUserAccountEnvironment> mBankingMacUserAccountEnvironmentProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.onboardingStepSourceProvider = onboardingStepSourceProvider;
    this.ioThreadProvider = ioThreadProvider;
    this.uiThreadProvider = uiThreadProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appInfoProvider = appInfoProvider;
    this.aoSiteKeyProvider = aoSiteKeyProvider;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
    this.serviceProvider = serviceProvider;
    this.nppService2Provider = nppService2Provider;
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.offerRepositoryProvider = offerRepositoryProvider;
    this.phoneInfoProviderProvider = phoneInfoProviderProvider;
    this.messageCountGetterProvider = messageCountGetterProvider;
    this.whatsNewRepositoryProvider = whatsNewRepositoryProvider;
    this.dorveNoHelpCheckerProvider = dorveNoHelpCheckerProvider;
    this.mBankingMacUserAccountEnvironmentProvider = mBankingMacUserAccountEnvironmentProvider;
  }

  @Override
  public DrawerPresenter get() {
    // Arguments here follow create's parameter order, not createHomeViewModel's; create alone does
    // the reordering, so both of its callers stay in step.
    return create(module, analyticsProvider.get(), onboardingStepSourceProvider.get(), ioThreadProvider.get(), uiThreadProvider.get(), sessionManagerProvider.get(), appInfoProvider.get(), aoSiteKeyProvider.get(), feedbackRepositoryProvider.get(), serviceProvider.get(), nppService2Provider.get(), tripRepositoryProvider.get(), offerRepositoryProvider.get(), phoneInfoProviderProvider.get(), messageCountGetterProvider.get(), whatsNewRepositoryProvider.get(), dorveNoHelpCheckerProvider.get(), mBankingMacUserAccountEnvironmentProvider.get());
  }

  /**
   * Returns the module's home view model typed as DrawerPresenter. The module itself is not passed
   * on. The other seventeen arguments reach createHomeViewModel in its parameter order, with
   * service as the user service and messageCountGetter in the account slot.
   */
  public static DrawerPresenter create(HomeViewModelFactory module, Analytics analytics,
      OnboardingStepSource onboardingStepSource, Scheduler ioThread, Scheduler uiThread,
      SessionManager sessionManager, FeatureFlags appInfo, String aoSiteKey,
      FeedbackRepository feedbackRepository, UserService2 service, NppService2 nppService2,
      TripRepository tripRepository, OfferRepository offerRepository,
      PhoneInfoProvider phoneInfoProvider, AccountApi messageCountGetter,
      WhatsNewRepository whatsNewRepository, DorveNoHelpChecker dorveNoHelpChecker,
      MBankingMacUserAccountEnvironment mBankingMacUserAccountEnvironment) {
    // Counting the seventeen values without the module, only four move: onboardingStepSource goes
    // from second to ninth, service from ninth to second, and the two schedulers swap third and
    // fourth; analytics, sessionManager and the rest keep their places.
    return Preconditions.checkNotNullFromProvides(module.createHomeViewModel(analytics, service, uiThread, ioThread, sessionManager, appInfo, aoSiteKey, feedbackRepository, onboardingStepSource, nppService2, tripRepository, offerRepository, phoneInfoProvider, messageCountGetter, whatsNewRepository, dorveNoHelpChecker, mBankingMacUserAccountEnvironment));
  }
}
