/*
 * Holds a Provider of a SharableViewModelCreator and, each time createFor is called, builds a new
 * SharableSavedStateViewModelFactory from it together with the owner, receiver and saved Bundle
 * passed in.
 */
package app.di9;

import android.os.Bundle;

import du.a_2;

import eu.DoubleCheck;
import eu.Provider;

import S2.j_2;

public final class SavedStateFactory<F extends SharableViewModelCreator<?, S>, S> {

    private final Provider<F> delegate;

    private SavedStateFactory(Provider<F> delegate) {
        this.delegate = delegate;
    }

    public static <F extends SharableViewModelCreator<?, S>, S> SavedStateFactory<F, S> of(Provider<F> delegate) {
        return new SavedStateFactory<>(delegate);
    }

    public SharableSavedStateViewModelFactory<F, S> createFor(
            j_2 savedStateRegistryOwner,
            S s,
            Bundle savedBundle) {
        // Wraps the stored delegate with DoubleCheck.b on every call, then hands it to the static
        // create along with the three arguments.
        return create(DoubleCheck.b(delegate), savedStateRegistryOwner, s, savedBundle);
    }

    public static <F extends SharableViewModelCreator<?, S>, S> SharableSavedStateViewModelFactory<F, S> create(
            a_2<F> delegate,
            j_2 savedStateRegistryOwner,
            S receiver,
            Bundle defaultArgs) {
        return new SharableSavedStateViewModelFactory<>(delegate, savedStateRegistryOwner, receiver, defaultArgs);
    }
}
