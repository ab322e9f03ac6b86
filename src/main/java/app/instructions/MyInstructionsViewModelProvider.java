/*
 * Adapts MyInstructionsViewModelFactory to the ViewModelInitializer interface:
 * create(SavedStateHandle) forwards the handle to createViewModel.
 */
package app.instructions;

import androidx.lifecycle.SavedStateHandle;

import au.com.valrevan.banking.termdeposit.instructions.maturity.myinstructions.MyInstructionsViewModel;

import app.util3.ViewModelInitializer;

import inject.Instances;
import inject.Provider2;

public final class MyInstructionsViewModelProvider implements ViewModelInitializer {
  private final MyInstructionsViewModelFactory factory;

  MyInstructionsViewModelProvider(MyInstructionsViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public MyInstructionsViewModel create(SavedStateHandle persistence) {
    return factory.createViewModel(persistence);
  }

  /**
   * Static overload that wraps a new provider around the factory and passes it to Instances.of,
   * exposing it as a Provider2<Object>.
   */
  public static Provider2<Object> create(MyInstructionsViewModelFactory factory) {
    return Instances.of(new MyInstructionsViewModelProvider(factory));
  }
}
