/*
 * Builds an ApplicationResourceProvider from ApplicationModule and ten dependencies. create stores
 * the module and one eu.f_2 field per dependency. get() calls get() on nine of those fields and
 * wraps the flow controller field with eu.b_2.b. It then passes everything to the static
 * provideApplicationResourceProvider, which delegates to the module method of the same name and
 * returns that result through eu.e_2.e.
 */
package app.di10;

import analytics2.Analytics;
import accounts2.AccountApi;
import app.clock.TimeProvider;
import app.ntb.NtbRepository;
import app.ntb.flow.FlowController;
import app.offers.OfferRepository;
import app.offset.OffsetApi;
import app.session.NtbSessionManager;
import app.util3.ResourceProvider;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public  final class ApplicationResourceProviderFactory implements eu.c_2<ApplicationResourceProvider> {
    private final ApplicationModule module;

    /**
     * The eu.f_2 fields below are listed, and read in get(), in the same order as the module
     * method's parameters.
     */
    private final eu.f_2<ResourceProvider> resourceProviderProvider;

    private final eu.f_2<NtbRepository> ntbRepositoryProvider;

    private final eu.f_2<TimeProvider> timeProviderProvider;

    private final eu.f_2<AccountApi> accountApiProvider;

    private final eu.f_2<NtbSessionManager> sessionManagerProvider;

    private final eu.f_2<OffsetApi> offsetApiProvider;

    private final eu.f_2<FlowController> flowControllerProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    private final eu.f_2<OfferRepository> offerRepositoryProvider;

    private final eu.f_2<Gu.a_2<String>> stringProvider;

    /**
     * Private; create is the only caller and passes its arguments through unchanged and in the
     * same order.
     */
    private ApplicationResourceProviderFactory(
            ApplicationModule module,
            eu.f_2<ResourceProvider> resourceProviderProvider,
            eu.f_2<NtbRepository> ntbRepositoryProvider,
            eu.f_2<TimeProvider> timeProviderProvider,
            eu.f_2<AccountApi> accountApiProvider,
            eu.f_2<NtbSessionManager> sessionManagerProvider,
            eu.f_2<OffsetApi> offsetApiProvider,
            eu.f_2<FlowController> flowControllerProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<OfferRepository> offerRepositoryProvider,
            eu.f_2<Gu.a_2<String>> stringProvider) {
        this.module = module;
        this.resourceProviderProvider = resourceProviderProvider;
        this.ntbRepositoryProvider = ntbRepositoryProvider;
        this.timeProviderProvider = timeProviderProvider;
        this.accountApiProvider = accountApiProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.offsetApiProvider = offsetApiProvider;
        this.flowControllerProvider = flowControllerProvider;
        this.analyticsProvider = analyticsProvider;
        this.offerRepositoryProvider = offerRepositoryProvider;
        this.stringProvider = stringProvider;
    }

    /**
     * Every call runs get() on the nine fields again and calls the module again; no result is kept
     * in this class. Arguments are evaluated left to right, so if one get() throws, the fields
     * after it are not read and the module is not reached.
     */
    @Override
    public ApplicationResourceProvider get() {
        // the flow controller is handed over lazily
        return provideApplicationResourceProvider(module, resourceProviderProvider.get(), ntbRepositoryProvider.get(), timeProviderProvider.get(), accountApiProvider.get(), sessionManagerProvider.get(), offsetApiProvider.get(), eu.b_2.b(flowControllerProvider), analyticsProvider.get(), offerRepositoryProvider.get(), stringProvider.get());
    }

    public static ApplicationResourceProviderFactory create(
            ApplicationModule module,
            eu.f_2<ResourceProvider> resourceProviderProvider,
            eu.f_2<NtbRepository> ntbRepositoryProvider,
            eu.f_2<TimeProvider> timeProviderProvider,
            eu.f_2<AccountApi> accountApiProvider,
            eu.f_2<NtbSessionManager> sessionManagerProvider,
            eu.f_2<OffsetApi> offsetApiProvider,
            eu.f_2<FlowController> flowControllerProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<OfferRepository> offerRepositoryProvider,
            eu.f_2<Gu.a_2<String>> stringProvider) {
        return new ApplicationResourceProviderFactory(module, resourceProviderProvider, ntbRepositoryProvider, timeProviderProvider, accountApiProvider, sessionManagerProvider, offsetApiProvider, flowControllerProvider, analyticsProvider, offerRepositoryProvider, stringProvider);
    }

    /**
     * Takes already-resolved values, so it can be used without a factory instance. The flow
     * controller must be supplied as a du.a_2<FlowController>, not as a FlowController.
     */
    public static ApplicationResourceProvider provideApplicationResourceProvider(
            ApplicationModule instance,
            ResourceProvider resourceProvider,
            NtbRepository ntbRepository,
            TimeProvider timeProvider,
            AccountApi accountApi,
            NtbSessionManager sessionManager,
            OffsetApi offsetApi,
            du.a_2<FlowController> flowController,
            Analytics analytics,
            OfferRepository offerRepository,
            Gu.a_2<String> stringProvider) {
        // The values reach the module in the order they arrive here; the module instance itself is
        // the receiver, not an argument.
        return eu.e_2.e(instance.provideApplicationResourceProvider(resourceProvider, ntbRepository, timeProvider, accountApi, sessionManager, offsetApi, flowController, analytics, offerRepository, stringProvider));
    }
}
