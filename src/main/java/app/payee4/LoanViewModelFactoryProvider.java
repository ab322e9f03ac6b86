package app.payee4;

import androidx.lifecycle.SavedStateHandle;

import eu.InstanceProvider;
import eu.Provider2;

/**
 * Adapts LoanViewModelFactory to MboAddPayeeViewModel.Factory, so only the SavedStateHandle has to
 * be passed at creation.
 */
public final class LoanViewModelFactoryProvider implements MboAddPayeeViewModel.Factory {
    private final LoanViewModelFactory factory;

    LoanViewModelFactoryProvider(LoanViewModelFactory factory) {
        this.factory = factory;
    }

    public static Provider2<MboAddPayeeViewModel.Factory> provide(LoanViewModelFactory factory) {
        return InstanceProvider.of(new LoanViewModelFactoryProvider(factory));
    }

    @Override
    public MboAddPayeeViewModel create(SavedStateHandle savedStateHandle) {
        return factory.get(savedStateHandle);
    }
}
