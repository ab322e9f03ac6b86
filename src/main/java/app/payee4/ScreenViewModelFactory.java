/*
 * Builds MboPayableListViewModel instances. Here the caller of get() passes in the
 * PayableListSource, and only the ResourceProvider is drawn from a stored Provider2. of() stores
 * that provider, and get() resolves it on every call before delegating to the static create().
 */
package app.payee4;

import payables.interactors.PayableListSource;

import androidx.lifecycle.SavedStateHandle;

import eu.Provider2;

import app.util3.ResourceProvider;

public final class ScreenViewModelFactory {
    private final Provider2<ResourceProvider> repositoryProvider;

    private ScreenViewModelFactory(Provider2<ResourceProvider> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ScreenViewModelFactory of(Provider2<ResourceProvider> repositoryProvider) {
        return new ScreenViewModelFactory(repositoryProvider);
    }

    public static MboPayableListViewModel create(SavedStateHandle savedStateHandle,
                                                  PayableListSource payableListSource,
                                                  ResourceProvider resourceProvider) {
        return new MboPayableListViewModel(savedStateHandle, payableListSource, resourceProvider);
    }

    /**
     * The caller's handle and list source pass through unchanged; only the resource provider is
     * looked up here.
     */
    public MboPayableListViewModel get(SavedStateHandle savedStateHandle, PayableListSource payableListSource) {
        return create(savedStateHandle, payableListSource, repositoryProvider.get());
    }
}
