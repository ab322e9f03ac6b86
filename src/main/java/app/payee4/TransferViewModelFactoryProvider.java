/*
 * Adapts a TransferViewModelFactory to MboPaymentReviewViewModel.ViewModelFactory. provide() wraps
 * a new adapter with InstanceProvider.of, and create() forwards each handle to factory.get().
 */
package app.payee4;

import androidx.lifecycle.SavedStateHandle;

import eu.InstanceProvider;
import eu.Provider2;

public final class TransferViewModelFactoryProvider implements MboPaymentReviewViewModel.ViewModelFactory {
    private final TransferViewModelFactory factory;

    /**
     * Package-private; code outside this package obtains an adapter through provide().
     */
    TransferViewModelFactoryProvider(TransferViewModelFactory factory) {
        this.factory = factory;
    }

    public static Provider2<MboPaymentReviewViewModel.ViewModelFactory> provide(TransferViewModelFactory factory) {
        return InstanceProvider.of(new TransferViewModelFactoryProvider(factory));
    }

    @Override
    public MboPaymentReviewViewModel create(SavedStateHandle savedStateHandle) {
        return factory.get(savedStateHandle);
    }
}
