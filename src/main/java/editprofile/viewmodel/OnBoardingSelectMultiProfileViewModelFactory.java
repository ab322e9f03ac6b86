/*
 * Creates OnBoardingSelectMultiProfileViewModel instances from three providers: the MAC user
 * account repository, the resources and analytics. create(...) only stores the providers. get()
 * resolves them and hands the values to newInstance(...), which calls the constructor in the same
 * order. Because the class implements both c_2 and f_2 of the view model, one object can serve
 * where either type is expected.
 */
package editprofile.viewmodel;

import analytics2.Analytics;
import app.account.MacUserAccountRepository;
import app.util3.ResourceProvider;
import eu.c_2;
import eu.f_2;

/**
 * Builds an OnBoardingSelectMultiProfileViewModel. Every get() resolves the three providers in
 * constructor order and returns a new instance.
 */
public final class OnBoardingSelectMultiProfileViewModelFactory implements c_2<OnBoardingSelectMultiProfileViewModel>, f_2<OnBoardingSelectMultiProfileViewModel> {
  private final f_2<MacUserAccountRepository> accountRepositoryProvider;

  private final f_2<ResourceProvider> stringProvider;

  private final f_2<Analytics> analyticsProvider;

  private OnBoardingSelectMultiProfileViewModelFactory(
      f_2<MacUserAccountRepository> accountRepositoryProvider,
      f_2<ResourceProvider> stringProvider, f_2<Analytics> analyticsProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.stringProvider = stringProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Nothing is cached, so two calls give two view models, and every provider is read again on each
   * call.
   */
  @Override
  public OnBoardingSelectMultiProfileViewModel get() {
    return newInstance(accountRepositoryProvider.get(), stringProvider.get(), analyticsProvider.get());
  }

  /**
   * Stores the providers without calling them, so nothing is fetched until get() runs.
   */
  public static OnBoardingSelectMultiProfileViewModelFactory create(
      f_2<MacUserAccountRepository> accountRepositoryProvider,
      f_2<ResourceProvider> stringProvider, f_2<Analytics> analyticsProvider) {
    return new OnBoardingSelectMultiProfileViewModelFactory(accountRepositoryProvider, stringProvider, analyticsProvider);
  }

  /**
   * Takes values that are already resolved. Each one is passed unchanged, and the differing types
   * mean a misordered call does not compile.
   */
  public static OnBoardingSelectMultiProfileViewModel newInstance(
      MacUserAccountRepository accountRepository, ResourceProvider stringProvider, Analytics analytics) {
    return new OnBoardingSelectMultiProfileViewModel(accountRepository, stringProvider, analytics);
  }
}
