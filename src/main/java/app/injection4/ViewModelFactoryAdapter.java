/*
 * Adapts a ViewModelFactory to ViewModelInitializer. provide wraps one new adapter in a Provider,
 * and each create call hands the saved-state handle to the factory's get and returns the
 * ClosureViewModel it builds.
 */
package app.injection4;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import eu.InstanceFactory;
import eu.Provider;

/**
 * Hands the before-maturity closure view model to code that only knows ViewModelInitializer.
 */
public final class ViewModelFactoryAdapter implements ViewModelInitializer {
    private final ViewModelFactory factory;

    ViewModelFactoryAdapter(ViewModelFactory factory) {
        this.factory = factory;
    }

    public static Provider<Object> provide(ViewModelFactory factory) {
        return InstanceFactory.create(new ViewModelFactoryAdapter(factory));
    }

    @Override
    public ClosureViewModel create(SavedStateHandle savedStateHandle) {
        return factory.get(savedStateHandle);
    }
}
