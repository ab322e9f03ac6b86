/*
 * Builds CrnInputViewModel instances from a SavedStateHandle and a B0_2<PaymentDetails> taken from
 * a stored Provider2. get() resolves that provider on each call and passes the value to the static
 * create(), which can also be used directly.
 */
package app.payee4;

import app.payments.inject.PaymentDetails;

import androidx.lifecycle.SavedStateHandle;

import eu.Provider2;

import k0.B0_2;

public final class SettingsViewModelFactory {
    private final Provider2<B0_2<PaymentDetails>> stateProvider;

    private SettingsViewModelFactory(Provider2<B0_2<PaymentDetails>> stateProvider) {
        this.stateProvider = stateProvider;
    }

    public static SettingsViewModelFactory of(Provider2<B0_2<PaymentDetails>> stateProvider) {
        return new SettingsViewModelFactory(stateProvider);
    }

    public static CrnInputViewModel create(SavedStateHandle savedStateHandle,
                                            B0_2<PaymentDetails> paymentDetailsState) {
        return new CrnInputViewModel(savedStateHandle, paymentDetailsState);
    }

    /**
     * The provider is read on each call, not when the factory is constructed.
     */
    public CrnInputViewModel get(SavedStateHandle savedStateHandle) {
        return create(savedStateHandle, stateProvider.get());
    }
}
