package mbo.accounts.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import analytics2.Analytics;
import app.privetro.PriveTroRepository;
import app.util3.ResourceProvider;

/**
 * The generated assisted factory of MboAllAccountsViewModel that MboAllAccountsComponent.java calls: it holds a provider per injected
 * dependency, and each get(handle) builds a new view model around the SavedStateHandle the caller
 * passes, reading the providers' current values.
 */
public final class MboAllAccountsViewModelFactory {
  private final javax.inject.Provider<PriveTroRepository> priveTroRepository;

  private final javax.inject.Provider<Analytics> analytics;

  private final javax.inject.Provider<ResourceProvider> stringProvider;

  private MboAllAccountsViewModelFactory(javax.inject.Provider<PriveTroRepository> priveTroRepository,
      javax.inject.Provider<Analytics> analytics,
      javax.inject.Provider<ResourceProvider> stringProvider) {
    this.priveTroRepository = priveTroRepository;
    this.analytics = analytics;
    this.stringProvider = stringProvider;
  }

  public static MboAllAccountsViewModelFactory create(javax.inject.Provider<PriveTroRepository> priveTroRepository,
      javax.inject.Provider<Analytics> analytics,
      javax.inject.Provider<ResourceProvider> stringProvider) {
    return new MboAllAccountsViewModelFactory(priveTroRepository, analytics, stringProvider);
  }

  public static MboAllAccountsViewModel newInstance(SavedStateHandle savedStateHandle,
      PriveTroRepository priveTroRepository,
      Analytics analytics,
      ResourceProvider stringProvider) {
    return new MboAllAccountsViewModel(savedStateHandle, priveTroRepository, analytics, stringProvider);
  }

  public MboAllAccountsViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, priveTroRepository.get(), analytics.get(), stringProvider.get());
  }
}
