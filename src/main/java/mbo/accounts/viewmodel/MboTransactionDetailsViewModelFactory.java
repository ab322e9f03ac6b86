package mbo.accounts.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.transaction.TransactionRepository;
import app.util3.ResourceProvider;

/**
 * The generated assisted factory of MboTransactionDetailsViewModel that MboTransactionDetailsComponent.java calls: it holds a provider per injected
 * dependency, and each get(handle) builds a new view model around the SavedStateHandle the caller
 * passes, reading the providers' current values.
 */
public final class MboTransactionDetailsViewModelFactory {
  private final javax.inject.Provider<TransactionRepository> repository;

  private final javax.inject.Provider<ResourceProvider> stringProvider;

  private MboTransactionDetailsViewModelFactory(javax.inject.Provider<TransactionRepository> repository,
      javax.inject.Provider<ResourceProvider> stringProvider) {
    this.repository = repository;
    this.stringProvider = stringProvider;
  }

  public static MboTransactionDetailsViewModelFactory create(javax.inject.Provider<TransactionRepository> repository,
      javax.inject.Provider<ResourceProvider> stringProvider) {
    return new MboTransactionDetailsViewModelFactory(repository, stringProvider);
  }

  public static MboTransactionDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      TransactionRepository repository,
      ResourceProvider stringProvider) {
    return new MboTransactionDetailsViewModel(savedStateHandle, repository, stringProvider);
  }

  public MboTransactionDetailsViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, repository.get(), stringProvider.get());
  }
}
