/*
 * Supplies MboDashboardMenuViewModel instances from nine dependencies, each held in its own f_2
 * field. The constructor is private, so a provider can only come from of, which stores the f_2
 * arguments without reading them. get() calls get() on every field and passes the values, in
 * constructor order, to newFeedback. No view model is cached here, so whether repeated calls share
 * the same dependency objects depends only on the f_2 objects that were given to of.
 */
package app.dashboard;

import whatsnew2.WhatsNewRepository;

import app.auth.OnboardingStepSource;
import app.auth.UserService2;

import app.core.FeatureFlags;

import app.session.SessionManager;

import app.util3.ResourceProvider;

import au.com.valrevan.repository.feedback.model.FeedbackRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import eu.c_2;
import eu.f_2;

/**
 * Builds a new MboDashboardMenuViewModel on every get(). Names do not match types: network holds
 * FeatureFlags, logger holds OnboardingStepSource, session holds WhatsNewRepository, router holds
 * ResourceProvider.
 */
public final class FeedbackProvider implements c_2<MboDashboardMenuViewModel> {
  private final f_2<UserService2> config;

  private final f_2<SessionManager> settings;

  private final f_2<FeatureFlags> network;

  private final f_2<MBankingMacUserAccountEnvironment> environment;

  /**
   * The only dependency that is not a service, a plain String passed through unchanged as the view
   * model's appName argument.
   */
  private final f_2<String> appName;

  private final f_2<OnboardingStepSource> logger;

  private final f_2<FeedbackRepository> repository;

  private final f_2<WhatsNewRepository> session;

  private final f_2<ResourceProvider> router;

  private FeedbackProvider(f_2<UserService2> config, f_2<SessionManager> settings,
      f_2<FeatureFlags> network, f_2<MBankingMacUserAccountEnvironment> environment,
      f_2<String> appName, f_2<OnboardingStepSource> logger,
      f_2<FeedbackRepository> repository, f_2<WhatsNewRepository> session,
      f_2<ResourceProvider> router) {
    this.config = config;
    this.settings = settings;
    this.network = network;
    this.environment = environment;
    this.appName = appName;
    this.logger = logger;
    this.repository = repository;
    this.session = session;
    this.router = router;
  }

  /**
   * All nine get() calls run in argument order before the view model exists; if any of them
   * throws, the later ones are skipped and no view model is created.
   */
  @Override
  public MboDashboardMenuViewModel get() {
    return newFeedback(config.get(), settings.get(), network.get(), environment.get(), appName.get(), logger.get(), repository.get(), session.get(), router.get());
  }

  public static FeedbackProvider of(f_2<UserService2> config,
      f_2<SessionManager> settings, f_2<FeatureFlags> network,
      f_2<MBankingMacUserAccountEnvironment> environment, f_2<String> appName,
      f_2<OnboardingStepSource> logger, f_2<FeedbackRepository> repository,
      f_2<WhatsNewRepository> session, f_2<ResourceProvider> router) {
    return new FeedbackProvider(config, settings, network, environment, appName, logger, repository, session, router);
  }

  /**
   * Static and free of f_2, so it can build the view model from instances already in hand.
   * Arguments pass through in the same order with no null checks made here.
   */
  public static MboDashboardMenuViewModel newFeedback(UserService2 config, SessionManager settings,
      FeatureFlags network, MBankingMacUserAccountEnvironment environment, String appName,
      OnboardingStepSource logger, FeedbackRepository repository, WhatsNewRepository session,
      ResourceProvider router) {
    return new MboDashboardMenuViewModel(config, settings, network, environment, appName, logger, repository, session, router);
  }
}
