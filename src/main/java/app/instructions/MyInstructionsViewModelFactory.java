package app.instructions;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.termdeposit.api.TermDepositRepository;

import androidx.lifecycle.SavedStateHandle;

import au.com.valrevan.banking.termdeposit.instructions.maturity.myinstructions.MyInstructionsViewModel;

import inject.Provider2;

/**
 * Holds providers for everything MyInstructionsViewModel needs except the SavedStateHandle, which
 * each caller passes in.
 */
public final class MyInstructionsViewModelFactory {
  private final Provider2<Analytics> sessionProvider;

  private final Provider2<AccountApi> instructionsProvider;

  private final Provider2<TermDepositRepository> dataProvider;

  private final Provider2<FeatureFlags> restServiceProvider;

  private final Provider2<TimeProvider> clockProvider;

  private MyInstructionsViewModelFactory(Provider2<Analytics> sessionProvider,
      Provider2<AccountApi> instructionsProvider,
      Provider2<TermDepositRepository> dataProvider,
      Provider2<FeatureFlags> restServiceProvider,
      Provider2<TimeProvider> clockProvider) {
    this.sessionProvider = sessionProvider;
    this.instructionsProvider = instructionsProvider;
    this.dataProvider = dataProvider;
    this.restServiceProvider = restServiceProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Each call builds a new view model and reads every provider once. The handle is the only input
   * that changes per call.
   */
  public MyInstructionsViewModel createViewModel(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, sessionProvider.get(), instructionsProvider.get(), dataProvider.get(), restServiceProvider.get(), clockProvider.get());
  }

  public static MyInstructionsViewModelFactory create(Provider2<Analytics> sessionProvider,
      Provider2<AccountApi> instructionsProvider,
      Provider2<TermDepositRepository> dataProvider,
      Provider2<FeatureFlags> restServiceProvider,
      Provider2<TimeProvider> clockProvider) {
    return new MyInstructionsViewModelFactory(sessionProvider, instructionsProvider, dataProvider, restServiceProvider, clockProvider);
  }

  /**
   * Arguments pass straight to the MyInstructionsViewModel constructor in this order. restService
   * carries the FeatureFlags, and session carries the Analytics.
   */
  public static MyInstructionsViewModel newInstance(SavedStateHandle persistence,
      Analytics session, AccountApi instructions, TermDepositRepository data, FeatureFlags restService,
      TimeProvider clock) {
    return new MyInstructionsViewModel(persistence, session, instructions, data, restService, clock);
  }
}
