/*
 * Builds AtMaturityViewModel instances from a SavedStateHandle given on each call, plus an
 * Analytics and a TermDepositRepository read from two stored f_2 holders. create only stores the
 * holders. get calls get() on both and hands all three values to newInstance, which always
 * constructs a new view model.
 */
package app.termdeposit.inject;

import analytics2.Analytics;

import androidx.lifecycle.SavedStateHandle;

import app.termdeposit.api.TermDepositRepository;

import au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity.AtMaturityViewModel;

import eu.f_2;

public final class AtMaturityViewModelFactory {
  /**
   * Despite its name, this holder supplies the Analytics argument.
   */
  private final f_2<Analytics> repositoryProvider;

  /**
   * This holder supplies the TermDepositRepository argument.
   */
  private final f_2<TermDepositRepository> clientProvider;

  private AtMaturityViewModelFactory(f_2<Analytics> repositoryProvider,
      f_2<TermDepositRepository> clientProvider) {
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
  }

  public static AtMaturityViewModelFactory create(f_2<Analytics> repositoryProvider,
      f_2<TermDepositRepository> clientProvider) {
    return new AtMaturityViewModelFactory(repositoryProvider, clientProvider);
  }

  public static AtMaturityViewModel newInstance(SavedStateHandle savedStateHandle,
      Analytics analytics, TermDepositRepository termDepositRepository) {
    return new AtMaturityViewModel(savedStateHandle, analytics, termDepositRepository);
  }

  public AtMaturityViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, repositoryProvider.get(), clientProvider.get());
  }
}
