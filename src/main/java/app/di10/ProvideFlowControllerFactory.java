/*
 * Produces FlowController instances from ApplicationModule. create stores the module and five
 * eu.f_2 fields. Each get() reads the NtbRepository, Analytics, fu.u_2, UserService2 and string
 * fields in that order and passes the values to the static provideFlowController. That method
 * calls the module's provideApplicationFlowNavigator and returns its result through eu.e_2.e.
 */
package app.di10;

import analytics2.Analytics;
import app.auth.UserService2;
import app.ntb.NtbRepository;
import app.ntb.flow.FlowController;

public  final class ProvideFlowControllerFactory implements eu.c_2<FlowController> {
    private final ApplicationModule module;

    private final eu.f_2<NtbRepository> ntbRepositoryProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    private final eu.f_2<fu.u_2> schedulerProvider;

    private final eu.f_2<UserService2> userServiceProvider;

    private final eu.f_2<Gu.a_2<String>> stringProvider;

    /**
     * Private; create forwards its arguments here unchanged.
     */
    private ProvideFlowControllerFactory(
            ApplicationModule module,
            eu.f_2<NtbRepository> ntbRepositoryProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<fu.u_2> schedulerProvider,
            eu.f_2<UserService2> userServiceProvider,
            eu.f_2<Gu.a_2<String>> stringProvider) {
        this.module = module;
        this.ntbRepositoryProvider = ntbRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.schedulerProvider = schedulerProvider;
        this.userServiceProvider = userServiceProvider;
        this.stringProvider = stringProvider;
    }

    /**
     * Each call reads all five fields again and calls the module again, so this class caches
     * nothing between calls.
     */
    @Override
    public FlowController get() {
        return provideFlowController(module, ntbRepositoryProvider.get(), analyticsProvider.get(), schedulerProvider.get(), userServiceProvider.get(), stringProvider.get());
    }

    public static ProvideFlowControllerFactory create(
            ApplicationModule module,
            eu.f_2<NtbRepository> ntbRepositoryProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<fu.u_2> schedulerProvider,
            eu.f_2<UserService2> userServiceProvider,
            eu.f_2<Gu.a_2<String>> stringProvider) {
        return new ProvideFlowControllerFactory(module, ntbRepositoryProvider, analyticsProvider, schedulerProvider, userServiceProvider, stringProvider);
    }

    /**
     * Takes already-resolved values, so a caller can reach the module method without building the
     * factory.
     */
    public static FlowController provideFlowController(
            ApplicationModule instance,
            NtbRepository ntbRepository,
            Analytics analytics,
            fu.u_2 scheduler,
            UserService2 userService,
            Gu.a_2<String> stringProvider) {
        return eu.e_2.e(instance.provideApplicationFlowNavigator(ntbRepository, analytics, scheduler, userService, stringProvider));
    }
}
