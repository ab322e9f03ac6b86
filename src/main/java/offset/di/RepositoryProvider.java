/*
 * Obtains an OffsetFlowNavigator from OffsetModule.provideTracker, feeding it current values from
 * an analytics provider and a scheduler provider on every get(). The static provideRepository does
 * the same for callers holding plain values, passing the module's result through e_2.e.
 */
package offset.di;

import analytics2.Analytics;

import app.offset.navigation.OffsetFlowNavigator;

import eu.c_2;
import eu.e_2;
import eu.f_2;

import fu.u_2;

public final class RepositoryProvider implements c_2<OffsetFlowNavigator> {
    private final OffsetModule module;
    private final f_2<Analytics> analyticsProvider;
    private final f_2<u_2> sessionProvider;

    @Override
    public OffsetFlowNavigator get() {
        // Both providers are read at call time, analytics first, so nothing is captured when the
        // instance is created.
        return provideRepository(this.module, this.analyticsProvider.get(), this.sessionProvider.get());
    }

    public static RepositoryProvider create(OffsetModule offsetModule, f_2<Analytics> analyticsProvider, f_2<u_2> sessionProvider) {
        return new RepositoryProvider(offsetModule, analyticsProvider, sessionProvider);
    }

    public static OffsetFlowNavigator provideRepository(OffsetModule offsetModule, Analytics analytics, u_2 scheduler) {
        return e_2.e(offsetModule.provideTracker(analytics, scheduler));
    }

    private RepositoryProvider(OffsetModule offsetModule, f_2<Analytics> analyticsProvider, f_2<u_2> sessionProvider) {
        this.module = offsetModule;
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
    }
}
