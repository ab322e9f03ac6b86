/*
 * Builds TpaViewModel instances by combining a per-call SavedStateHandle with six dependencies
 * drawn from Dagger providers. create wires the providers into a factory once. Each get call then
 * asks every provider for an instance and hands them, together with the handle, to newViewModel,
 * which calls the TpaViewModel constructor in a fixed argument order. newViewModel is static, so a
 * caller that already holds all six dependencies can build a view model without any providers.
 */
package app.tpa.state;

import androidx.lifecycle.SavedStateHandle;

import analytics2.Analytics;

import app.account.MacUserAccountRepository;
import app.cdr.CdrRepository;
import app.consents.ConsentRepository2;
import app.tpa2.TpaRepository;
import app.util3.ResourceProvider;

import dagger.internal.Provider;

public final class CatalogueViewModelFactory {


    /**
     * Each provider feeds the TpaViewModel argument that matches its type parameter, not its field
     * name; this one supplies the ResourceProvider, and the next five supply the account, TPA,
     * consent, CDR and analytics dependencies in that order.
     */
    private final Provider<ResourceProvider> appRepositoryProvider;
    private final Provider<MacUserAccountRepository> configProvider;
    private final Provider<TpaRepository> pricingProvider;
    private final Provider<ConsentRepository2> featureFlagsProvider;
    private final Provider<CdrRepository> analyticsProvider;
    private final Provider<Analytics> sessionProvider;

    /**
     * The constructor is private, so create is the only way to obtain a factory.
     */
    private CatalogueViewModelFactory(Provider<ResourceProvider> appRepositoryProvider,
            Provider<MacUserAccountRepository> configProvider,
            Provider<TpaRepository> pricingProvider, Provider<ConsentRepository2> featureFlagsProvider,
            Provider<CdrRepository> analyticsProvider, Provider<Analytics> sessionProvider) {
        this.appRepositoryProvider = appRepositoryProvider;
        this.configProvider = configProvider;
        this.pricingProvider = pricingProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
    }


    public static CatalogueViewModelFactory create(Provider<ResourceProvider> appRepositoryProvider,
            Provider<MacUserAccountRepository> configProvider,
            Provider<TpaRepository> pricingProvider, Provider<ConsentRepository2> featureFlagsProvider,
            Provider<CdrRepository> analyticsProvider, Provider<Analytics> sessionProvider) {
        return new CatalogueViewModelFactory(appRepositoryProvider, configProvider, pricingProvider,
                featureFlagsProvider, analyticsProvider, sessionProvider);
    }


    public static TpaViewModel newViewModel(SavedStateHandle savedState,
            ResourceProvider appRepository, MacUserAccountRepository config, TpaRepository pricing,
            ConsentRepository2 featureFlags, CdrRepository analytics, Analytics session) {
        return new TpaViewModel(savedState, appRepository, config, pricing, featureFlags, analytics,
                session);
    }


    /**
     * Calls get on all six providers on every call, so whether a new view model shares dependency
     * instances with earlier ones depends on how those providers are scoped.
     */
    public TpaViewModel get(SavedStateHandle savedState) {
        return newViewModel(savedState, appRepositoryProvider.get(), configProvider.get(),
                pricingProvider.get(), featureFlagsProvider.get(), analyticsProvider.get(),
                sessionProvider.get());
    }

}
