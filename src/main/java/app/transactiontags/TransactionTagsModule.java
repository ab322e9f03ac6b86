package app.transactiontags;

import androidx.lifecycle.SavedStateHandle;

import analytics2.Analytics;
import app.auth.UserService2;
import app.transaction.tags.TransactionListSettingsViewModel;

/**
 * The generated assisted factory of TransactionListSettingsViewModel that DaggerAppComponent.java calls: it holds
 * a provider per injected dependency, and each get(handle) builds a new view model around the SavedStateHandle
 * the caller passes, reading the providers' current values.
 */
public final class TransactionTagsModule {
  private final javax.inject.Provider<Analytics> analytics;

  private final javax.inject.Provider<UserService2> userRepository;

  private TransactionTagsModule(javax.inject.Provider<Analytics> analytics,
      javax.inject.Provider<UserService2> userRepository) {
    this.analytics = analytics;
    this.userRepository = userRepository;
  }

  public static TransactionTagsModule create(javax.inject.Provider<Analytics> analytics,
      javax.inject.Provider<UserService2> userRepository) {
    return new TransactionTagsModule(analytics, userRepository);
  }

  public static TransactionListSettingsViewModel newInstance(SavedStateHandle savedState,
      Analytics analytics, UserService2 userRepository) {
    return new TransactionListSettingsViewModel(savedState, analytics, userRepository);
  }

  public TransactionListSettingsViewModel get(SavedStateHandle savedState) {
    return newInstance(savedState, analytics.get(), userRepository.get());
  }
}
