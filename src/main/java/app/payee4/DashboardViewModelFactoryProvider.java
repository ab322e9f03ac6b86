/*
 * Adapts a DashboardViewModelFactory to MboEnterPaymentDetailsViewModel.ViewModelFactory.
 * provide() wraps a new adapter through InstanceProvider.of, and each create() call forwards the
 * handle to factory.get().
 */
package app.payee4;

import androidx.lifecycle.SavedStateHandle;

import eu.InstanceProvider;
import eu.Provider2;

public final class DashboardViewModelFactoryProvider implements MboEnterPaymentDetailsViewModel.ViewModelFactory {
    private final DashboardViewModelFactory factory;

    /**
     * Package-private; outside code obtains an adapter only through provide().
     */
    DashboardViewModelFactoryProvider(DashboardViewModelFactory factory) {
        this.factory = factory;
    }

    public static Provider2<MboEnterPaymentDetailsViewModel.ViewModelFactory> provide(
            DashboardViewModelFactory factory) {
        return InstanceProvider.of(new DashboardViewModelFactoryProvider(factory));
    }

    @Override
    public MboEnterPaymentDetailsViewModel create(SavedStateHandle savedStateHandle) {
        return factory.get(savedStateHandle);
    }
}
