/*
 * Creates MacAccountUnlinkViewModel instances for the dependency graph from four providers: the
 * account environment, the MAC user account repository, the user service and the app component
 * factory. create(...) only stores the providers, so building the factory fetches nothing. get()
 * calls each provider and passes the results to newInstance(...), which calls the view model's
 * constructor with the arguments in the same order. newInstance(...) can also be called directly
 * with values that are already resolved, which skips the providers.
 */
package editprofile.viewmodel;

import app.auth.UserService2;
import app.account.MacUserAccountRepository;
import app.di.AppComponentFactory;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import eu.c_2;
import eu.f_2;

/**
 * Builds a MacAccountUnlinkViewModel. Every get() resolves the four providers in constructor order
 * and returns a new instance.
 */
public final class MacAccountUnlinkViewModelFactory implements c_2<MacAccountUnlinkViewModel> {
  /**
   * The providers are read only in get(). If one of them throws, get() fails before any view model
   * is built.
   */
  private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;

  private final f_2<MacUserAccountRepository> macUserAccountRepositoryProvider;

  private final f_2<UserService2> userRepositoryProvider;

  private final f_2<AppComponentFactory> appComponentProvider;

  /**
   * This constructor is private, so instances come only from create(...).
   */
  private MacAccountUnlinkViewModelFactory(
      f_2<MBankingMacUserAccountEnvironment> environmentProvider,
      f_2<MacUserAccountRepository> macUserAccountRepositoryProvider,
      f_2<UserService2> userRepositoryProvider,
      f_2<AppComponentFactory> appComponentProvider) {
    this.environmentProvider = environmentProvider;
    this.macUserAccountRepositoryProvider = macUserAccountRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.appComponentProvider = appComponentProvider;
  }

  /**
   * Nothing is cached. Every call reads all four providers again, so whether two view models share
   * a repository or service depends on those providers.
   */
  @Override
  public MacAccountUnlinkViewModel get() {
    return newInstance(
        environmentProvider.get(),
        macUserAccountRepositoryProvider.get(),
        userRepositoryProvider.get(),
        appComponentProvider.get());
  }

  public static MacAccountUnlinkViewModelFactory create(
      f_2<MBankingMacUserAccountEnvironment> environmentProvider,
      f_2<MacUserAccountRepository> macUserAccountRepositoryProvider,
      f_2<UserService2> userRepositoryProvider,
      f_2<AppComponentFactory> appComponentProvider) {
    return new MacAccountUnlinkViewModelFactory(
        environmentProvider, macUserAccountRepositoryProvider, userRepositoryProvider, appComponentProvider);
  }

  /**
   * Passes each argument to the constructor unchanged. The four types all differ, so a misordered
   * call fails to compile instead of mixing up values.
   */
  public static MacAccountUnlinkViewModel newInstance(
      MBankingMacUserAccountEnvironment environment,
      MacUserAccountRepository macUserAccountRepository,
      UserService2 userRepository,
      AppComponentFactory appComponentProvider) {
    return new MacAccountUnlinkViewModel(environment, macUserAccountRepository, userRepository, appComponentProvider);
  }
}
