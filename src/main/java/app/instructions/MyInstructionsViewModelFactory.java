/*
 * Builds MyInstructionsViewModel objects that need a SavedStateHandle, known only when the view
 * model is created, plus five injected services. create stores a provider for each service, and
 * createViewModel takes the handle from its caller, reads every provider and hands everything to
 * newInstance. The class implements no interface and has no argument-free get(), because the
 * handle has to come from outside.
 */
package app.instructions;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.termdeposit.api.TermDepositRepository;

import androidx.lifecycle.SavedStateHandle;

import au.com.valrevan.banking.termdeposit.instructions.maturity.myinstructions.MyInstructionsViewModel;

import javax.inject.Provider;

public final class MyInstructionsViewModelFactory {
  private final Provider<Analytics> sessionProvider;

  private final Provider<AccountApi> instructionsProvider;

  private final Provider<TermDepositRepository> dataProvider;

  private final Provider<FeatureFlags> restServiceProvider;

  private final Provider<TimeProvider> clockProvider;

  private MyInstructionsViewModelFactory(Provider<Analytics> sessionProvider,
      Provider<AccountApi> instructionsProvider,
      Provider<TermDepositRepository> dataProvider,
      Provider<FeatureFlags> restServiceProvider,
      Provider<TimeProvider> clockProvider) {
    this.sessionProvider = sessionProvider;
    this.instructionsProvider = instructionsProvider;
    this.dataProvider = dataProvider;
    this.restServiceProvider = restServiceProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * The handle goes first, followed by the provider values in field order; the providers are read
   * again on every call, so nothing is held here between calls.
   */
  public MyInstructionsViewModel createViewModel(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, sessionProvider.get(), instructionsProvider.get(), dataProvider.get(), restServiceProvider.get(), clockProvider.get());
  }

  public static MyInstructionsViewModelFactory create(Provider<Analytics> sessionProvider,
      Provider<AccountApi> instructionsProvider,
      Provider<TermDepositRepository> dataProvider,
      Provider<FeatureFlags> restServiceProvider,
      Provider<TimeProvider> clockProvider) {
    return new MyInstructionsViewModelFactory(sessionProvider, instructionsProvider, dataProvider, restServiceProvider, clockProvider);
  }

  /**
   * Static, so a caller with all six values can build the view model without a factory instance.
   */
  public static MyInstructionsViewModel newInstance(SavedStateHandle persistence,
      Analytics session, AccountApi instructions, TermDepositRepository data, FeatureFlags restService,
      TimeProvider clock) {
    return new MyInstructionsViewModel(persistence, session, instructions, data, restService, clock);
  }
}
