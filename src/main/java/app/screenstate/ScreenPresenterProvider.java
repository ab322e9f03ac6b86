/*
 * Adapts ScreenStateFactory to ViewModelInitializer: provide() passes one adapter to
 * InstanceFactory.create, and each create() call forwards its SavedStateHandle to the factory's
 * get().
 */
package app.screenstate;

import androidx.lifecycle.SavedStateHandle;

import au.com.valrevan.banking.termdeposit.instructions.maturity.reinvestment.ReinvestmentOptionsViewModel;

import app.util3.ViewModelInitializer;

import eu.InstanceFactory;
import eu.Provider;

/**
 * Hands the reinvestment options view model to code that only knows ViewModelInitializer.
 */
public final class ScreenPresenterProvider implements ViewModelInitializer {
    private final ScreenStateFactory factory;

    ScreenPresenterProvider(ScreenStateFactory factory) {
        this.factory = factory;
    }

    /**
     * The return type is typed as Provider<Object>, so callers see neither the adapter type nor
     * the view model type.
     */
    public static Provider<Object> provide(ScreenStateFactory factory) {
        return InstanceFactory.create(new ScreenPresenterProvider(factory));
    }

    @Override
    public ReinvestmentOptionsViewModel create(SavedStateHandle savedStateHandle) {
        // The factory builds a new view model on each call, so nothing is cached here.
        return factory.get(savedStateHandle);
    }
}
