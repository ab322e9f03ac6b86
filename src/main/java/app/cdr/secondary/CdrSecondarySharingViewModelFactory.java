/*
 * Wraps a single repository provider to make CdrSecondarySharingViewModel on demand. get() takes
 * the current repository from the provider and hands it to newInstance. newInstance can also be
 * called on its own with a repository in hand.
 */
package app.cdr.secondary;

import app.cdr.CdrRepository;

import eu.c_2;
import eu.f_2;

/**
 * The generated factory of {@link CdrSecondarySharingViewModel}: each get() reads the repository provider and
 * builds a fresh view model.
 */
public final class CdrSecondarySharingViewModelFactory implements c_2<CdrSecondarySharingViewModel> {
  private final f_2<CdrRepository> cdrRepositoryProvider;

  private CdrSecondarySharingViewModelFactory(f_2<CdrRepository> cdrRepositoryProvider) {
    this.cdrRepositoryProvider = cdrRepositoryProvider;
  }

  @Override
  public CdrSecondarySharingViewModel get() {
    return newInstance(cdrRepositoryProvider.get());
  }

  public static CdrSecondarySharingViewModelFactory create(f_2<CdrRepository> cdrRepositoryProvider) {
    return new CdrSecondarySharingViewModelFactory(cdrRepositoryProvider);
  }

  /**
   * Makes no checks and keeps nothing, so each call makes a new view model.
   */
  public static CdrSecondarySharingViewModel newInstance(CdrRepository cdrRepository) {
    return new CdrSecondarySharingViewModel(cdrRepository);
  }
}
