/*
 * Builds ResumeOverlayViewModel instances from three providers, which are held as
 * dagger.internal.Provider. get resolves each provider and hands the values to newInstance, which
 * constructs the view model.
 */
package app.customersearch;

import analytics2.Analytics;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import dagger.internal.Provider;

import fu.u_2;

public final class ResourceProviderFactory implements eu.Factory<ResumeOverlayViewModel> {
    private final Provider<ApplicationResourceProvider> resourceProvider;

    private final Provider<Analytics> flowProvider;

    private final Provider<u_2> sessionProvider;

    private ResourceProviderFactory(
            Provider<ApplicationResourceProvider> provider,
            Provider<Analytics> provider2,
            Provider<u_2> provider3) {
        this.resourceProvider = provider;
        this.flowProvider = provider2;
        this.sessionProvider = provider3;
    }

    public static ResourceProviderFactory create(
            Provider<ApplicationResourceProvider> provider,
            Provider<Analytics> provider2,
            Provider<u_2> provider3) {
        return new ResourceProviderFactory(provider, provider2, provider3);
    }

    public static ResumeOverlayViewModel newInstance(
            ApplicationResourceProvider resourceProvider, Analytics ntbFlowHelper, u_2 compositeSubscription) {
        return new ResumeOverlayViewModel(resourceProvider, ntbFlowHelper, compositeSubscription);
    }

    @Override
    public ResumeOverlayViewModel get() {
        // One new view model per call: resourceProvider, flowProvider and sessionProvider are each
        // asked once, in that order, for the three constructor arguments.
        return newInstance(resourceProvider.get(), flowProvider.get(), sessionProvider.get());
    }
}
