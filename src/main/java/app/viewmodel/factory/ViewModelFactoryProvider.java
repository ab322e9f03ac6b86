/*
 * Adapts ViewModelFactoryBuilder to the ViewModelInitializer interface, so that the authenticator
 * view model factory can be handed out as a Provider2 wrapped by InstanceFactory.
 */
package app.viewmodel.factory;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import eu.InstanceFactory;
import eu.Provider2;

/**
 * Creates the view model for a given {@link SavedStateHandle} through the builder.
 */
public final class ViewModelFactoryProvider implements ViewModelInitializer {
  private final ViewModelFactoryBuilder factory;

  /**
   * Package-private constructor; code outside this package goes through create.
   */
  ViewModelFactoryProvider(ViewModelFactoryBuilder factory) {
    this.factory = factory;
  }

  public static Provider2<Object> create(ViewModelFactoryBuilder factory) {
    return InstanceFactory.create(new ViewModelFactoryProvider(factory));
  }

  @Override
  public AuthenticatorMandatoryViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }
}
