package mbo.accounts.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.privetro.PriveTroRepository;
import app.util3.ResourceProvider;

/**
 * The generated assisted factory of PriveTroDetailsViewModel that PriveTroDetailsComponent.java
 * calls: it holds a provider per injected dependency, and each get(handle) builds a new view model
 * around the SavedStateHandle the caller passes, reading the providers' current values.
 */
public final class PriveTroDetailsViewModelFactory {
  private final javax.inject.Provider<PriveTroRepository> priveTroRepository;

  private final javax.inject.Provider<ResourceProvider> stringProvider;

  private PriveTroDetailsViewModelFactory(javax.inject.Provider<PriveTroRepository> priveTroRepository,
      javax.inject.Provider<ResourceProvider> stringProvider) {
    this.priveTroRepository = priveTroRepository;
    this.stringProvider = stringProvider;
  }

  public static PriveTroDetailsViewModelFactory create(
      javax.inject.Provider<PriveTroRepository> priveTroRepository,
      javax.inject.Provider<ResourceProvider> stringProvider) {
    return new PriveTroDetailsViewModelFactory(priveTroRepository, stringProvider);
  }

  public static PriveTroDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      PriveTroRepository priveTroRepository, ResourceProvider stringProvider) {
    return new PriveTroDetailsViewModel(savedStateHandle, priveTroRepository, stringProvider);
  }

  public PriveTroDetailsViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, priveTroRepository.get(), stringProvider.get());
  }
}
