/*
 * Creates ProfilesAlreadyExistViewModel instances from two providers: the MAC user account
 * repository and the resources. Unlike the other factories in this package, it implements Dagger's
 * own Factory interface and takes Dagger Provider types. create(...) stores the providers, and
 * get() resolves both and passes them to newInstance(...), which calls the constructor.
 */
package editprofile.viewmodel;

import app.account.MacUserAccountRepository;
import app.util3.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a ProfilesAlreadyExistViewModel. Every get() resolves both providers and returns a new
 * instance.
 */
public final class ProfilesAlreadyExistViewModelFactory implements Factory<ProfilesAlreadyExistViewModel> {
  private final Provider<MacUserAccountRepository> macUserAccountRepositoryProvider;

  private final Provider<ResourceProvider> stringProvider;

  private ProfilesAlreadyExistViewModelFactory(
      Provider<MacUserAccountRepository> macUserAccountRepositoryProvider,
      Provider<ResourceProvider> stringProvider) {
    this.macUserAccountRepositoryProvider = macUserAccountRepositoryProvider;
    this.stringProvider = stringProvider;
  }

  /**
   * No instance is kept. Every call reads both providers and builds a separate view model.
   */
  @Override
  public ProfilesAlreadyExistViewModel get() {
    return newInstance(macUserAccountRepositoryProvider.get(), stringProvider.get());
  }

  public static ProfilesAlreadyExistViewModelFactory create(
      Provider<MacUserAccountRepository> macUserAccountRepositoryProvider,
      Provider<ResourceProvider> stringProvider) {
    return new ProfilesAlreadyExistViewModelFactory(macUserAccountRepositoryProvider, stringProvider);
  }

  /**
   * Can be called directly with values that are already resolved. The arguments keep the
   * constructor's order: repository first, then resources.
   */
  public static ProfilesAlreadyExistViewModel newInstance(
      MacUserAccountRepository macUserAccountRepository, ResourceProvider stringProvider) {
    return new ProfilesAlreadyExistViewModel(macUserAccountRepository, stringProvider);
  }
}
