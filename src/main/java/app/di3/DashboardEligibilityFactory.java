/*
 * Supplies a DashboardEligibilityModel built by AppModule4.dashboardEligibilityModel from five
 * dependencies. create stores the module and five f_2 providers. get() resolves them in field
 * order and forwards to the static provide, which passes the module call's result through e_2.e.
 * Nothing is cached, so each get() asks the module again.
 */
package app.di3;

import au.com.valrevan.dashboard.model.DashboardEligibilityModel;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.SchedulerProvider;
import accounts2.AccountApi;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class DashboardEligibilityFactory implements c_2<DashboardEligibilityModel> {
  private final AppModule4 module;

  private final f_2<AccountApi> dashboardRepository;

  /**
   * KeyValueStore2 provider. Its position between the AccountApi and SchedulerProvider providers
   * is what routes it to the second argument of dashboardEligibilityModel.
   */
  private final f_2<KeyValueStore2> eligibilityRepository;

  private final f_2<SchedulerProvider> transactionRepository;

  private final f_2<FeatureFlags> profileRepository;

  private final f_2<Analytics> logger;

  private DashboardEligibilityFactory(AppModule4 module,
      f_2<AccountApi> dashboardRepository,
      f_2<KeyValueStore2> eligibilityRepository,
      f_2<SchedulerProvider> transactionRepository,
      f_2<FeatureFlags> profileRepository, f_2<Analytics> logger) {
    this.module = module;
    this.dashboardRepository = dashboardRepository;
    this.eligibilityRepository = eligibilityRepository;
    this.transactionRepository = transactionRepository;
    this.profileRepository = profileRepository;
    this.logger = logger;
  }

  @Override
  public DashboardEligibilityModel get() {
    // Each get() resolves all five providers anew, so the model receives whatever those providers
    // return at that moment.
    return provide(module, dashboardRepository.get(), eligibilityRepository.get(), transactionRepository.get(), profileRepository.get(), logger.get());
  }

  public static DashboardEligibilityFactory create(AppModule4 module,
      f_2<AccountApi> dashboardRepository,
      f_2<KeyValueStore2> eligibilityRepository,
      f_2<SchedulerProvider> transactionRepository,
      f_2<FeatureFlags> profileRepository, f_2<Analytics> logger) {
    return new DashboardEligibilityFactory(module, dashboardRepository, eligibilityRepository, transactionRepository, profileRepository, logger);
  }

  /**
   * Callable without a factory when the five values are already at hand; the arguments go to the
   * module in the same order.
   */
  public static DashboardEligibilityModel provide(AppModule4 instance, AccountApi dashboardRepository,
      KeyValueStore2 eligibilityRepository, SchedulerProvider transactionRepository,
      FeatureFlags profileRepository, Analytics logger) {
    return e_2.e(instance.dashboardEligibilityModel(dashboardRepository, eligibilityRepository, transactionRepository, profileRepository, logger));
  }
}
