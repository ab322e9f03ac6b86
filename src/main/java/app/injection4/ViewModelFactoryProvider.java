/*
 * Adapts a ViewModelFactory to ViewModelInitializer so that a ClosureViewModel can be created from
 * a SavedStateHandle.
 */
package app.injection4;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;
import injection.InstanceFactory;
import injection.Provider2;

public final class ViewModelFactoryProvider implements ViewModelInitializer {
    private final ViewModelFactory viewModelFactory;

    ViewModelFactoryProvider(ViewModelFactory viewModelFactory) {
        this.viewModelFactory = viewModelFactory;
    }

    /**
     * Builds one adapter around the factory and wraps it with InstanceFactory.create, returned as
     * Provider2<Object>.
     */
    public static Provider2<Object> provide(ViewModelFactory viewModelFactory) {
        return InstanceFactory.create(new ViewModelFactoryProvider(viewModelFactory));
    }

    /**
     * Delegates to ViewModelFactory.get, which fetches Analytics again on every call.
     */
    @Override
    public ClosureViewModel create(SavedStateHandle savedState) {
        return viewModelFactory.get(savedState);
    }
}
