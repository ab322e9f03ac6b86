/*
 * Builds ApplicationFlowViewModel instances from eight providers. create stores the providers.
 * Each get call pulls one value from every provider and passes them to newInstance in constructor
 * order, and newInstance calls the view model constructor. Callers that already hold the
 * dependencies can call newInstance directly and skip the providers.
 */
package app.customersearch;

import accounts2.AccountApi;

import analytics2.Analytics;

import app.ntb.NtbRepository;

import app.ntb.flow.FlowController;

import app.offset.OffsetApi;

import eu.Provider;

import fu.u_2;

import ntb.flow.JointApplicantFlowContract;

public final class BundleFactory implements eu.Factory<ApplicationFlowViewModel> {
    private final Provider<FlowController> contextProvider;

    private final Provider<JointApplicantFlowContract> serviceProvider;

    private final Provider<NtbRepository> configProvider;

    private final Provider<OffsetApi> settingsProvider;

    private final Provider<AccountApi> eventProvider;

    private final Provider<Analytics> flowProvider;

    private final Provider<u_2> sessionProvider;

    private final Provider<Gu.a_2<String>> localeProvider;

    /**
     * The constructor is private, so instances come only through create. Each providerN is stored
     * in a field whose name need not match its type; for example provider4, the OffsetApi
     * provider, is stored in settingsProvider.
     */
    private BundleFactory(
            Provider<FlowController> provider,
            Provider<JointApplicantFlowContract> provider2,
            Provider<NtbRepository> provider3,
            Provider<OffsetApi> provider4,
            Provider<AccountApi> provider5,
            Provider<Analytics> provider6,
            Provider<u_2> provider7,
            Provider<Gu.a_2<String>> provider8) {
        this.contextProvider = provider;
        this.serviceProvider = provider2;
        this.configProvider = provider3;
        this.settingsProvider = provider4;
        this.eventProvider = provider5;
        this.flowProvider = provider6;
        this.sessionProvider = provider7;
        this.localeProvider = provider8;
    }

    public static BundleFactory create(
            Provider<FlowController> provider,
            Provider<JointApplicantFlowContract> provider2,
            Provider<NtbRepository> provider3,
            Provider<OffsetApi> provider4,
            Provider<AccountApi> provider5,
            Provider<Analytics> provider6,
            Provider<u_2> provider7,
            Provider<Gu.a_2<String>> provider8) {
        return new BundleFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * A new view model is constructed on every call and nothing is cached here, so two calls with
     * the same arguments give two distinct objects that share those arguments.
     */
    public static ApplicationFlowViewModel newInstance(
            FlowController context,
            JointApplicantFlowContract ntbService,
            NtbRepository config,
            OffsetApi settings,
            AccountApi accountSummaryEventBus,
            Analytics ntbFlowHelper,
            u_2 compositeSubscription,
            Gu.a_2<String> communicationLocale) {
        return new ApplicationFlowViewModel(
                context,
                ntbService,
                config,
                settings,
                accountSummaryEventBus,
                ntbFlowHelper,
                compositeSubscription,
                communicationLocale);
    }

    @Override
    public ApplicationFlowViewModel get() {
        // Every provider is asked once per get call, in field order, so the view model receives
        // whatever each provider returns at that moment. For example, settingsProvider.get()
        // becomes the fourth argument, settings, and localeProvider.get() becomes the last one,
        // communicationLocale.
        return newInstance(
                contextProvider.get(),
                serviceProvider.get(),
                configProvider.get(),
                settingsProvider.get(),
                eventProvider.get(),
                flowProvider.get(),
                sessionProvider.get(),
                localeProvider.get());
    }
}
