/*
 * Builds CdrChangeUserPermissionViewModel around one repository provider. get() reads the provider
 * on each call and passes the result to newInstance. newInstance is public, so a caller that
 * already holds a repository can build the view model directly.
 */
package app.cdr.secondary;

import app.cdr.CdrRepository;

import eu.c_2;
import eu.f_2;

/**
 * The generated factory of {@link CdrChangeUserPermissionViewModel}: each get() reads the repository provider and
 * builds a fresh view model.
 */
public final class CdrChangeUserPermissionViewModelFactory implements c_2<CdrChangeUserPermissionViewModel> {
  private final f_2<CdrRepository> cdrRepositoryProvider;

  private CdrChangeUserPermissionViewModelFactory(f_2<CdrRepository> cdrRepositoryProvider) {
    this.cdrRepositoryProvider = cdrRepositoryProvider;
  }

  @Override
  public CdrChangeUserPermissionViewModel get() {
    return newInstance(cdrRepositoryProvider.get());
  }

  public static CdrChangeUserPermissionViewModelFactory create(f_2<CdrRepository> cdrRepositoryProvider) {
    return new CdrChangeUserPermissionViewModelFactory(cdrRepositoryProvider);
  }

  /**
   * Makes no checks: the repository goes to the constructor as it was given.
   */
  public static CdrChangeUserPermissionViewModel newInstance(CdrRepository cdrRepository) {
    return new CdrChangeUserPermissionViewModel(cdrRepository);
  }
}
