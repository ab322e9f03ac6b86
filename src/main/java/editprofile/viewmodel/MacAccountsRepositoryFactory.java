package editprofile.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.account.MacUserAccountRepository;

import eu.f_2;

/**
 * Builds an UnaddedAccountsViewModel around a SavedStateHandle with the MAC user account repository
 * that AddWhichMacComponent provides. The repository is fetched on each build.
 */
public final class MacAccountsRepositoryFactory {
  private final f_2<MacUserAccountRepository> repositoryProvider;

  private MacAccountsRepositoryFactory(f_2<MacUserAccountRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MacAccountsRepositoryFactory create(f_2<MacUserAccountRepository> repositoryProvider) {
    return new MacAccountsRepositoryFactory(repositoryProvider);
  }

  public UnaddedAccountsViewModel createPresenter(SavedStateHandle handle) {
    return new UnaddedAccountsViewModel(handle, repositoryProvider.get());
  }
}
