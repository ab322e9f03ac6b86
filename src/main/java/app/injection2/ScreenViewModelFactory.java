/*
 * Builds InstructionsSubmitViewModel instances from a SavedStateHandle plus three injected
 * dependencies held as providers. create stores the providers. createScreen resolves each provider
 * at call time and passes the results, with the handle, to newInstance, which calls the
 * constructor directly.
 */
package app.injection2;

import analytics2.Analytics;

import androidx.lifecycle.SavedStateHandle;

import app.core.FeatureFlags;
import app.factory.TdMaturityInstructionSubmitHandler;

import javax.inject.Provider;

public final class ScreenViewModelFactory {
  private final Provider<Analytics> dataProvider;

  private final Provider<TdMaturityInstructionSubmitHandler> repositoryProvider;

  private final Provider<FeatureFlags> navigatorProvider;

  private ScreenViewModelFactory(Provider<Analytics> dataProvider,
      Provider<TdMaturityInstructionSubmitHandler> repositoryProvider,
      Provider<FeatureFlags> navigatorProvider) {
    this.dataProvider = dataProvider;
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static ScreenViewModelFactory create(Provider<Analytics> dataProvider,
      Provider<TdMaturityInstructionSubmitHandler> repositoryProvider,
      Provider<FeatureFlags> navigatorProvider) {
    return new ScreenViewModelFactory(dataProvider, repositoryProvider, navigatorProvider);
  }

  /**
   * Static and provider-free, so callers holding concrete dependencies can build the view model
   * without a factory instance.
   */
  public static InstructionsSubmitViewModel newInstance(SavedStateHandle savedStateHandle,
      Analytics analyticsManager, TdMaturityInstructionSubmitHandler instructionHandler,
      FeatureFlags flagManager) {
    return new InstructionsSubmitViewModel(savedStateHandle, analyticsManager, instructionHandler, flagManager);
  }

  /**
   * Calls get on every provider each time it runs, so whether screens share an Analytics, handler
   * or FeatureFlags instance depends on how those providers are scoped.
   */
  public InstructionsSubmitViewModel createScreen(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, dataProvider.get(), repositoryProvider.get(), navigatorProvider.get());
  }
}
