/*
 * Adapts a CatalogueViewModelFactory to the ViewModelInitializer interface and exposes it through
 * a Dagger provider; create simply forwards the SavedStateHandle to the factory's get.
 */
package app.tpa.state;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CatalogueViewModelProvider implements ViewModelInitializer {


    private final CatalogueViewModelFactory factory;

    CatalogueViewModelProvider(CatalogueViewModelFactory factory) {
        this.factory = factory;
    }


    /**
     * InstanceFactory hands back this same adapter on every get, typed as Object.
     */
    public static Provider<Object> provide(CatalogueViewModelFactory factory) {
        return InstanceFactory
                .create(new CatalogueViewModelProvider(factory));
    }


    @Override
    public TpaViewModel create(SavedStateHandle savedState) {
        return factory.get(savedState);
    }

}
