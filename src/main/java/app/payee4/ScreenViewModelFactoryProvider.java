/*
 * Adapts a ScreenViewModelFactory to MboPayableListViewModel.MboPayableListViewModelFactory,
 * forwarding both the SavedStateHandle and the caller's PayableListSource to factory.get().
 * provide() wraps a new adapter with InstanceProvider.of.
 */
package app.payee4;

import payables.interactors.PayableListSource;

import androidx.lifecycle.SavedStateHandle;

import eu.InstanceProvider;
import eu.Provider2;

public final class ScreenViewModelFactoryProvider implements MboPayableListViewModel.MboPayableListViewModelFactory {
    private final ScreenViewModelFactory factory;

    /**
     * Package-private; provide() is the public way to obtain an adapter.
     */
    ScreenViewModelFactoryProvider(ScreenViewModelFactory factory) {
        this.factory = factory;
    }

    public static Provider2<MboPayableListViewModel.MboPayableListViewModelFactory> provide(ScreenViewModelFactory factory) {
        return InstanceProvider.of(new ScreenViewModelFactoryProvider(factory));
    }

    @Override
    public MboPayableListViewModel create(SavedStateHandle savedStateHandle, PayableListSource payableListSource) {
        return factory.get(savedStateHandle, payableListSource);
    }
}
