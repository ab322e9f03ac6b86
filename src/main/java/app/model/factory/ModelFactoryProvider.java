/*
 * Adapts ModelFactoryBuilder to the ViewModelInitializer interface, so that a
 * SavedStateHandle-driven view model factory can be handed out as a Provider2 wrapped by
 * InstanceFactory.
 */
package app.model.factory;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import eu.InstanceFactory;
import eu.Provider2;

/**
 * Creates the view model for a given {@link SavedStateHandle} through the builder.
 */
public final class ModelFactoryProvider implements ViewModelInitializer {
  private final ModelFactoryBuilder builder;

  /**
   * Package-private constructor, so code outside this package has to obtain the adapter through
   * create.
   */
  ModelFactoryProvider(ModelFactoryBuilder builder) {
    this.builder = builder;
  }

  public static Provider2<Object> create(ModelFactoryBuilder builder) {
    return InstanceFactory.create(new ModelFactoryProvider(builder));
  }

  @Override
  public CloseAccountOptionsViewModel create(SavedStateHandle savedStateHandle) {
    return builder.get(savedStateHandle);
  }
}
