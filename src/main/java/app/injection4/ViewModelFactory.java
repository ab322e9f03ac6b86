/*
 * Creates ClosureViewModel instances from a SavedStateHandle plus an Analytics taken from a stored
 * Provider2.
 */
package app.injection4;

import androidx.lifecycle.SavedStateHandle;

import analytics2.Analytics;
import injection.Provider2;

public final class ViewModelFactory {
    private final Provider2<Analytics> analyticsProvider;

    private ViewModelFactory(Provider2<Analytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * The constructor is private, so of() is the only way to get an instance.
     */
    public static ViewModelFactory of(Provider2<Analytics> analyticsProvider) {
        return new ViewModelFactory(analyticsProvider);
    }

    /**
     * Static path that uses an Analytics supplied by the caller and bypasses the provider.
     */
    public static ClosureViewModel create(SavedStateHandle savedStateHandle, Analytics analytics) {
        return new ClosureViewModel(savedStateHandle, analytics);
    }

    /**
     * Asks the provider for Analytics on every call, then delegates to create, so each call
     * returns a new ClosureViewModel.
     */
    public ClosureViewModel get(SavedStateHandle savedState) {
        return create(savedState, analyticsProvider.get());
    }
}
