/*
 * Adapts a ViewModelFactory to ViewModelInitializer, so that code holding only an initializer can
 * create a MaturityInstructionsViewModel from a SavedStateHandle.
 */
package app.termdeposit.maturity2;

import androidx.lifecycle.SavedStateHandle;

import eu.d_2;
import eu.f_2;

import app.util3.ViewModelInitializer;

public final class ViewModelFactoryProvider implements ViewModelInitializer {
    private final ViewModelFactory factory;

    ViewModelFactoryProvider(ViewModelFactory viewModelFactory) {
        this.factory = viewModelFactory;
    }

    /**
     * Wraps a new adapter with d_2.a and returns the result typed as f_2<Object>.
     */
    public static f_2<Object> provide(ViewModelFactory viewModelFactory) {
        return d_2.a(new ViewModelFactoryProvider(viewModelFactory));
    }

    @Override // app.util3.ViewModelInitializer
    public MaturityInstructionsViewModel create(SavedStateHandle handle) {
        return this.factory.get(handle);
    }
}
