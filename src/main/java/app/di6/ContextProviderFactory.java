/*
 * Creates the FlowController in two ways. The static provideContextProvider calls
 * SavingsModule.provideApplicationFlowNavigator directly. An instance made by create() holds the
 * module and two providers, and on each get() it reads both providers and delegates to that static
 * method. AppComponent wraps the instance in DoubleCheck.provider as flowControllerProvider.
 */
package app.di6;

import app.ntb.NtbRepository;

import app.ntb.flow.FlowController;

import analytics2.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContextProviderFactory implements Factory<FlowController> {
    private final SavingsModule module;
    private final Provider<NtbRepository> ntbRepositoryProvider;
    private final Provider<Analytics> analyticsProvider;

    private ContextProviderFactory(SavingsModule savingsModule, Provider<NtbRepository> ntbRepositoryProvider2, Provider<Analytics> analyticsProvider2) {
        this.module = savingsModule;
        this.ntbRepositoryProvider = ntbRepositoryProvider2;
        this.analyticsProvider = analyticsProvider2;
    }

    /**
     * Stores the providers as given without calling them. A null provider therefore fails only
     * when get() runs, not here.
     */
    public static ContextProviderFactory create(SavingsModule savingsModule, Provider<NtbRepository> ntbRepositoryProvider2, Provider<Analytics> analyticsProvider2) {
        return new ContextProviderFactory(savingsModule, ntbRepositoryProvider2, analyticsProvider2);
    }

    public static FlowController provideContextProvider(SavingsModule savingsModule, NtbRepository ntbRepository, Analytics analytics) {
        return Preconditions.checkNotNullFromProvides(savingsModule.provideApplicationFlowNavigator(ntbRepository, analytics));
    }

    @Override
    public FlowController get() {
        // The repository is read before analytics, matching the module method's parameter order.
        return provideContextProvider(this.module, this.ntbRepositoryProvider.get(), this.analyticsProvider.get());
    }
}
