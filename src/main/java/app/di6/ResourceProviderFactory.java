/*
 * Creates the ApplicationResourceProvider from five inputs. create() stores the module and five
 * providers. get() pulls one value from each provider, in field order, and passes them to
 * provideResourceProvider, which forwards them to SavingsModule.provideApplicationResourceProvider
 * and throws NullPointerException on a null result. AppComponent wraps this factory in
 * DoubleCheck.provider as resourceProviderHolder.
 */
package app.di6;

import app.auth.UserService2;

import app.ntb.NtbRepository;

import app.offers.OfferRepository;

import analytics2.Analytics;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import app.util3.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ResourceProviderFactory implements Factory<ApplicationResourceProvider> {
    private final SavingsModule module;
    /**
     * Field names do not match their types: sessionProvider yields the ResourceProvider,
     * configProvider the UserService2, brandProvider the NtbRepository, featureProvider the
     * OfferRepository and contextProvider the Analytics. get() relies on that pairing.
     */
    private final Provider<ResourceProvider> sessionProvider;
    private final Provider<UserService2> configProvider;
    private final Provider<NtbRepository> brandProvider;
    private final Provider<OfferRepository> featureProvider;
    private final Provider<Analytics> contextProvider;

    private ResourceProviderFactory(SavingsModule savingsModule, Provider<ResourceProvider> sessionProvider2, Provider<UserService2> configProvider2, Provider<NtbRepository> brandProvider2, Provider<OfferRepository> featureProvider2, Provider<Analytics> contextProvider2) {
        this.module = savingsModule;
        this.sessionProvider = sessionProvider2;
        this.configProvider = configProvider2;
        this.brandProvider = brandProvider2;
        this.featureProvider = featureProvider2;
        this.contextProvider = contextProvider2;
    }

    public static ResourceProviderFactory create(SavingsModule savingsModule, Provider<ResourceProvider> sessionProvider2, Provider<UserService2> configProvider2, Provider<NtbRepository> brandProvider2, Provider<OfferRepository> featureProvider2, Provider<Analytics> contextProvider2) {
        return new ResourceProviderFactory(savingsModule, sessionProvider2, configProvider2, brandProvider2, featureProvider2, contextProvider2);
    }

    public static ApplicationResourceProvider provideResourceProvider(SavingsModule savingsModule, ResourceProvider resourceProvider, UserService2 userService, NtbRepository ntbRepository, OfferRepository offerRepository, Analytics analytics) {
        return Preconditions.checkNotNullFromProvides(savingsModule.provideApplicationResourceProvider(resourceProvider, userService, ntbRepository, offerRepository, analytics));
    }

    @Override
    public ApplicationResourceProvider get() {
        // Every get() calls all five providers before the module is reached. In AppComponent each
        // one queries the parent component, so a null there throws first.
        return provideResourceProvider(this.module, this.sessionProvider.get(), this.configProvider.get(), this.brandProvider.get(), this.featureProvider.get(), this.contextProvider.get());
    }
}
