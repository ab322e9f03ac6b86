/*
 * Builds CloseAccountOptionsViewModel instances. The of factory wraps an Analytics provider, and
 * get pairs the caller's SavedStateHandle with a fresh lookup from that provider before handing
 * both to the static newModel.
 */
package app.model.factory;

import androidx.lifecycle.SavedStateHandle;

import analytics2.Analytics;

import eu.Provider2;

public final class ModelFactoryBuilder {
  private final Provider2<Analytics> modelProvider;

  private ModelFactoryBuilder(Provider2<Analytics> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static ModelFactoryBuilder of(Provider2<Analytics> modelProvider) {
    return new ModelFactoryBuilder(modelProvider);
  }

  public static CloseAccountOptionsViewModel newModel(SavedStateHandle savedStateHandle, Analytics model) {
    CloseAccountOptionsViewModel object = new CloseAccountOptionsViewModel(savedStateHandle, model);
    return object;
  }

  public CloseAccountOptionsViewModel get(SavedStateHandle savedStateHandle) {
    // The provider is queried on every call, so each new view model receives whatever Analytics
    // the provider returns at that moment.
    return newModel(savedStateHandle, modelProvider.get());
  }
}
