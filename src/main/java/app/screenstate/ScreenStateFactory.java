/*
 * Builds reinvestment options view models. create() keeps an Analytics provider, and each get()
 * pairs the caller's SavedStateHandle with the provider's current Analytics in a new instance.
 */
package app.screenstate;

import analytics2.Analytics;

import androidx.lifecycle.SavedStateHandle;

import au.com.valrevan.banking.termdeposit.instructions.maturity.reinvestment.ReinvestmentOptionsViewModel;

import eu.Provider;

/**
 * Builds the reinvestment options view model; the analytics provider is read on every get().
 */
public final class ScreenStateFactory {
    private final Provider<Analytics> analyticsProvider;

    /**
     * The constructor is private, so create() is the only way to build a factory.
     */
    private ScreenStateFactory(Provider<Analytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static ScreenStateFactory create(Provider<Analytics> analyticsProvider) {
        return new ScreenStateFactory(analyticsProvider);
    }

    public ReinvestmentOptionsViewModel get(SavedStateHandle savedStateHandle) {
        return new ReinvestmentOptionsViewModel(savedStateHandle, analyticsProvider.get());
    }
}
