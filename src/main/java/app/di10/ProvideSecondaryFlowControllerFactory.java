/*
 * Produces FlowController instances from NtbModule instead of ApplicationModule. create stores the
 * module and six eu.f_2 fields. Each get() reads them in order and passes the values to the static
 * provideSecondaryFlowController, which calls the module's provideApplicationFlowNavigator and
 * returns the result through eu.e_2.e. Compared with ProvideFlowControllerFactory, it also takes
 * NtbSessionManager and FeatureFlags, drops UserService2, and puts the fu.u_2 value first.
 */
package app.di10;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.ntb.NtbRepository;
import app.ntb.flow.FlowController;
import app.session.NtbSessionManager;

public  final class ProvideSecondaryFlowControllerFactory implements eu.c_2<FlowController> {
    private final NtbModule module;

    private final eu.f_2<fu.u_2> schedulerProvider;

    private final eu.f_2<NtbRepository> ntbRepositoryProvider;

    private final eu.f_2<NtbSessionManager> sessionManagerProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    /**
     * Read on every get() call like the other fields, so the module receives whatever this field
     * returns at that moment.
     */
    private final eu.f_2<FeatureFlags> featureFlagsProvider;

    private final eu.f_2<Gu.a_2<String>> stringProvider;

    /**
     * Private; create forwards its arguments here unchanged.
     */
    private ProvideSecondaryFlowControllerFactory(
            NtbModule module,
            eu.f_2<fu.u_2> schedulerProvider,
            eu.f_2<NtbRepository> ntbRepositoryProvider,
            eu.f_2<NtbSessionManager> sessionManagerProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<FeatureFlags> featureFlagsProvider,
            eu.f_2<Gu.a_2<String>> stringProvider) {
        this.module = module;
        this.schedulerProvider = schedulerProvider;
        this.ntbRepositoryProvider = ntbRepositoryProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.stringProvider = stringProvider;
    }

    /**
     * Fields are read left to right, the fu.u_2 value first; if one throws, the later fields are
     * not read.
     */
    @Override
    public FlowController get() {
        return provideSecondaryFlowController(module, schedulerProvider.get(), ntbRepositoryProvider.get(), sessionManagerProvider.get(), analyticsProvider.get(), featureFlagsProvider.get(), stringProvider.get());
    }

    public static ProvideSecondaryFlowControllerFactory create(
            NtbModule module,
            eu.f_2<fu.u_2> schedulerProvider,
            eu.f_2<NtbRepository> ntbRepositoryProvider,
            eu.f_2<NtbSessionManager> sessionManagerProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<FeatureFlags> featureFlagsProvider,
            eu.f_2<Gu.a_2<String>> stringProvider) {
        return new ProvideSecondaryFlowControllerFactory(module, schedulerProvider, ntbRepositoryProvider, sessionManagerProvider, analyticsProvider, featureFlagsProvider, stringProvider);
    }

    /**
     * Takes already-resolved values; the parameter order must match the module method, which
     * receives them unchanged.
     */
    public static FlowController provideSecondaryFlowController(
            NtbModule instance,
            fu.u_2 scheduler,
            NtbRepository ntbRepository,
            NtbSessionManager sessionManager,
            Analytics analytics,
            FeatureFlags featureFlags,
            Gu.a_2<String> stringProvider) {
        return eu.e_2.e(instance.provideApplicationFlowNavigator(scheduler, ntbRepository, sessionManager, analytics, featureFlags, stringProvider));
    }
}
