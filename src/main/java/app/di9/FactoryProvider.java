/*
 * Adapts a SavedStateFactory to the SharableSavedStateViewModelFactory.AssistedFactory interface,
 * so the component can store it as a Provider and injected code can call create with an owner, a
 * receiver and a saved Bundle.
 */
package app.di9;

import android.os.Bundle;

import eu.InstanceFactory;
import eu.Provider;

import S2.j_2;

public final class FactoryProvider<F extends SharableViewModelCreator<?, S>, S> implements SharableSavedStateViewModelFactory.AssistedFactory<F, S> {

    private final SavedStateFactory<F, S> factory;

    FactoryProvider(SavedStateFactory<F, S> factory) {
        this.factory = factory;
    }

    /**
     * Builds one FactoryProvider and passes it to InstanceFactory.create, whose result is the
     * Provider the component stores.
     */
    public static <F extends SharableViewModelCreator<?, S>, S> Provider<SharableSavedStateViewModelFactory.AssistedFactory<F, S>> wrap(SavedStateFactory<F, S> factory) {
        return InstanceFactory.create(new FactoryProvider<>(factory));
    }

    @Override
    public SharableSavedStateViewModelFactory<F, S> create(
            j_2 savedStateRegistryOwner,
            S s,
            Bundle savedBundle
    ) {
        return factory.createFor(savedStateRegistryOwner, s, savedBundle);
    }
}
