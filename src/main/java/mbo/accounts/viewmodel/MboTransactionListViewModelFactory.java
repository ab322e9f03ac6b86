/*
 * Builds MboTransactionListViewModel objects from a SavedStateHandle known only when the view
 * model is made, plus six dependencies known up front. create wraps six Providers. get(handle)
 * reads each provider once and passes the values, with the handle, to newInstance, which calls the
 * view model's constructor. Providers are read on every get, so each view model receives whatever
 * instance its provider returns at that moment; whether two view models share a dependency depends
 * on that provider's scope.
 */
package mbo.accounts.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.auth.UserService2;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.privetro.PriveTroRepository;
import app.transaction.TransactionRepository;
import app.util3.ResourceProvider;

/**
 * The generated assisted factory of MboTransactionListViewModel that MboTransactionListComponent.java calls: it holds a provider per injected
 * dependency, and each get(handle) builds a new view model around the SavedStateHandle the caller
 * passes, reading the providers' current values.
 */
public final class MboTransactionListViewModelFactory {
  /**
   * The six provider fields are final and read only in get, in the order they are declared here.
   */
  private final javax.inject.Provider<TimeProvider> kronosRepository;

  private final javax.inject.Provider<PriveTroRepository> priveTroRepository;

  private final javax.inject.Provider<TransactionRepository> mboTransactionRepository;

  private final javax.inject.Provider<UserService2> userRepository;

  private final javax.inject.Provider<ResourceProvider> stringProvider;

  private final javax.inject.Provider<FeatureFlags> featureFlagManager;

  /**
   * Private, so create is the only way to build a factory.
   */
  private MboTransactionListViewModelFactory(javax.inject.Provider<TimeProvider> kronosRepository,
      javax.inject.Provider<PriveTroRepository> priveTroRepository,
      javax.inject.Provider<TransactionRepository> mboTransactionRepository,
      javax.inject.Provider<UserService2> userRepository,
      javax.inject.Provider<ResourceProvider> stringProvider,
      javax.inject.Provider<FeatureFlags> featureFlagManager) {
    this.kronosRepository = kronosRepository;
    this.priveTroRepository = priveTroRepository;
    this.mboTransactionRepository = mboTransactionRepository;
    this.userRepository = userRepository;
    this.stringProvider = stringProvider;
    this.featureFlagManager = featureFlagManager;
  }

  public static MboTransactionListViewModelFactory create(javax.inject.Provider<TimeProvider> kronosRepository,
      javax.inject.Provider<PriveTroRepository> priveTroRepository,
      javax.inject.Provider<TransactionRepository> mboTransactionRepository,
      javax.inject.Provider<UserService2> userRepository,
      javax.inject.Provider<ResourceProvider> stringProvider,
      javax.inject.Provider<FeatureFlags> featureFlagManager) {
    // No provider is checked here; a null one fails with a NullPointerException only when get
    // first runs.
    return new MboTransactionListViewModelFactory(kronosRepository, priveTroRepository, mboTransactionRepository, userRepository, stringProvider, featureFlagManager);
  }

  public static MboTransactionListViewModel newInstance(SavedStateHandle savedStateHandle,
      TimeProvider kronosRepository,
      PriveTroRepository priveTroRepository,
      TransactionRepository mboTransactionRepository,
      UserService2 userRepository,
      ResourceProvider stringProvider,
      FeatureFlags featureFlagManager) {
    // Takes plain instances, not providers, and passes the handle first and then the six values in
    // field order.
    return new MboTransactionListViewModel(savedStateHandle, kronosRepository, priveTroRepository, mboTransactionRepository, userRepository, stringProvider, featureFlagManager);
  }

  public MboTransactionListViewModel get(SavedStateHandle savedStateHandle) {
    // The handle is passed through and not kept, so one factory can build view models for any
    // number of handles.
    return newInstance(savedStateHandle, kronosRepository.get(), priveTroRepository.get(), mboTransactionRepository.get(), userRepository.get(), stringProvider.get(), featureFlagManager.get());
  }
}
