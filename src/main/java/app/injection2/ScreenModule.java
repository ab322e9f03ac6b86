/*
 * Adapts a ScreenViewModelFactory to the ViewModelInitializer interface, so a SavedStateHandle
 * passed to create yields an InstructionsSubmitViewModel built by the factory.
 */
package app.injection2;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import inject.InstanceProvider;
import javax.inject.Provider;

public final class ScreenModule implements ViewModelInitializer {
  private final ScreenViewModelFactory factory;

  ScreenModule(ScreenViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public InstructionsSubmitViewModel create(SavedStateHandle savedStateHandle) {
    return factory.createScreen(savedStateHandle);
  }

  /**
   * Wraps a new module around the factory and exposes it through InstanceProvider as an untyped
   * Provider.
   */
  public static Provider<Object> create(ScreenViewModelFactory factory) {
    return InstanceProvider.of(new ScreenModule(factory));
  }
}
