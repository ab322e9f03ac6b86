/*
 * Builds a BosV2BusinessEligibilityCheckViewModel from nine providers. create keeps them, and
 * every get fetches one value from each provider in field order and passes them to newInstance.
 * newInstance unwraps the Gu.a_2 string holder with unwrap() and passes the other eight values
 * unchanged.
 */
package selralor.viewmodel;

import analytics2.Analytics;
import app.errors2.ErrorInspector;
import app.ntb.NtbRepository;
import au.com.valrevan.banking.selralor.viewmodel.BosV2BusinessEligibilityCheckViewModel;
import eu.c_2;
import eu.f_2;
import ntb.flow.NtbFlowContract;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;

public final class BusinessEligibilityCheckViewModelFactory implements c_2<BosV2BusinessEligibilityCheckViewModel> {
  /**
   * Supplies a Gu.a_2 holder, not a String; the view model receives strings.unwrap().
   */
  private final eu.f_2<Gu.a_2<java.lang.String>> stringsProvider;

  private final eu.f_2<NtbRepository> clockProvider;

  /**
   * sessionProvider and userProvider share the type fu.u_2 and fill the third and fourth
   * constructor slots, so swapping them in create would still compile while mixing them up.
   */
  private final eu.f_2<fu.u_2> sessionProvider;

  private final eu.f_2<fu.u_2> userProvider;

  private final eu.f_2<NtbFlowContract> repositoryProvider;

  private final eu.f_2<ErrorInspector> validatorProvider;

  /**
   * validatorProvider supplies an ErrorInspector, ruleProvider a KeyValueStore2 and
   * resourcesProvider a FeatureFlags; the types, not the names, say what each holds.
   */
  private final eu.f_2<KeyValueStore2> ruleProvider;

  private final eu.f_2<FeatureFlags> resourcesProvider;

  private final eu.f_2<Analytics> analyticsProvider;

  private BusinessEligibilityCheckViewModelFactory(
      f_2<Gu.a_2<java.lang.String>> stringsProvider,
      f_2<NtbRepository> clockProvider, f_2<fu.u_2> sessionProvider,
      f_2<fu.u_2> userProvider, f_2<NtbFlowContract> repositoryProvider,
      f_2<ErrorInspector> validatorProvider, f_2<KeyValueStore2> ruleProvider,
      f_2<FeatureFlags> resourcesProvider, f_2<Analytics> analyticsProvider) {
    this.stringsProvider = stringsProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.userProvider = userProvider;
    this.repositoryProvider = repositoryProvider;
    this.validatorProvider = validatorProvider;
    this.ruleProvider = ruleProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BosV2BusinessEligibilityCheckViewModel get() {
    // The providers are called on every get, so two calls may give view models with different
    // dependency instances, depending on what each provider returns.
    return newInstance(
        stringsProvider.get(),
        clockProvider.get(),
        sessionProvider.get(),
        userProvider.get(),
        repositoryProvider.get(),
        validatorProvider.get(),
        ruleProvider.get(),
        resourcesProvider.get(),
        analyticsProvider.get());
  }

  public static BusinessEligibilityCheckViewModelFactory create(
      f_2<Gu.a_2<java.lang.String>> stringsProvider,
      f_2<NtbRepository> clockProvider, f_2<fu.u_2> sessionProvider,
      f_2<fu.u_2> userProvider, f_2<NtbFlowContract> repositoryProvider,
      f_2<ErrorInspector> validatorProvider, f_2<KeyValueStore2> ruleProvider,
      f_2<FeatureFlags> resourcesProvider, f_2<Analytics> analyticsProvider) {
    return new BusinessEligibilityCheckViewModelFactory(
        stringsProvider,
        clockProvider,
        sessionProvider,
        userProvider,
        repositoryProvider,
        validatorProvider,
        ruleProvider,
        resourcesProvider,
        analyticsProvider);
  }

  /**
   * The order of these parameters fixes the order of the constructor call below; keep create, get
   * and this method in step when adding a dependency.
   */
  public static BosV2BusinessEligibilityCheckViewModel newInstance(
      Gu.a_2<java.lang.String> strings, NtbRepository clock, fu.u_2 session,
      fu.u_2 user, NtbFlowContract repository, ErrorInspector validator,
      KeyValueStore2 rule, FeatureFlags resources, Analytics analytics) {
    return new BosV2BusinessEligibilityCheckViewModel(
        strings.unwrap(),
        clock,
        session,
        user,
        repository,
        validator,
        rule,
        resources,
        analytics);
  }
}
