/*
 * Wraps a RouterFactory. provide passes a new wrapper to d_2.a and returns its result, and each
 * create call delegates to the factory's provideRouter.
 */
package profiles2;

import app.util3.ViewModelInitializer;

import androidx.lifecycle.SavedStateHandle;

import eu.d_2;
import eu.f_2;

/**
 * Makes RouterFactory usable as a ViewModelInitializer, passing the creation-time SavedStateHandle through.
 */
final public class RouterProvider implements ViewModelInitializer {
    private final RouterFactory factory;

    RouterProvider(RouterFactory factory) {
        this.factory = factory;
    }

    public static f_2<Object> provide(RouterFactory factory) {
        return d_2.a(new RouterProvider(factory));
    }

    @Override
    public ManageProfilesViewModel create(SavedStateHandle savedStateHandle) {
        // The handle is forwarded untouched; this class keeps no state beyond the factory.
        return this.factory.provideRouter(savedStateHandle);
    }
}
