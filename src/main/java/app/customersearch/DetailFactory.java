/*
 * Builds NtbApplicationViewModel instances from eight providers, among them an NtbSessionManager
 * and an EncryptedRepository. create stores the providers. Each get call resolves all of them and
 * passes the values to newInstance, which calls the view model constructor. newInstance also
 * serves callers that already hold the dependencies.
 */
package app.customersearch;

import accounts2.AccountApi;

import analytics2.Analytics;

import app.data.EncryptedRepository;

import app.ntb.NtbRepository;

import app.ntb.flow.FlowController;

import app.session.NtbSessionManager;

import eu.Provider;

import fu.u_2;

import ntb.flow.JointApplicantFlowContract;

public final class DetailFactory implements eu.Factory<NtbApplicationViewModel> {
    private final Provider<FlowController> contextProvider;

    private final Provider<JointApplicantFlowContract> serviceProvider;

    private final Provider<NtbRepository> configProvider;

    private final Provider<NtbSessionManager> dataProvider;

    private final Provider<EncryptedRepository> eventProvider;

    private final Provider<AccountApi> resultProvider;

    private final Provider<Analytics> flowProvider;

    private final Provider<u_2> sessionProvider;

    /**
     * The constructor is private, so instances come only through create. The providers map to
     * fields by position; for example provider4, the NtbSessionManager provider, goes to
     * dataProvider and provider5, the EncryptedRepository provider, goes to eventProvider.
     */
    private DetailFactory(
            Provider<FlowController> provider,
            Provider<JointApplicantFlowContract> provider2,
            Provider<NtbRepository> provider3,
            Provider<NtbSessionManager> provider4,
            Provider<EncryptedRepository> provider5,
            Provider<AccountApi> provider6,
            Provider<Analytics> provider7,
            Provider<u_2> provider8) {
        this.contextProvider = provider;
        this.serviceProvider = provider2;
        this.configProvider = provider3;
        this.dataProvider = provider4;
        this.eventProvider = provider5;
        this.resultProvider = provider6;
        this.flowProvider = provider7;
        this.sessionProvider = provider8;
    }

    public static DetailFactory create(
            Provider<FlowController> provider,
            Provider<JointApplicantFlowContract> provider2,
            Provider<NtbRepository> provider3,
            Provider<NtbSessionManager> provider4,
            Provider<EncryptedRepository> provider5,
            Provider<AccountApi> provider6,
            Provider<Analytics> provider7,
            Provider<u_2> provider8) {
        return new DetailFactory(
                provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * The argument order follows the NtbApplicationViewModel constructor: the session manager is
     * fourth and the key repository fifth. A new view model is built on every call.
     */
    public static NtbApplicationViewModel newInstance(
            FlowController context,
            JointApplicantFlowContract ntbService,
            NtbRepository config,
            NtbSessionManager oauthSession,
            EncryptedRepository keyRepository,
            AccountApi accountSummaryEventBus,
            Analytics ntbFlowHelper,
            u_2 compositeSubscription) {
        return new NtbApplicationViewModel(
                context,
                ntbService,
                config,
                oauthSession,
                keyRepository,
                accountSummaryEventBus,
                ntbFlowHelper,
                compositeSubscription);
    }

    @Override
    public NtbApplicationViewModel get() {
        // Each provider is called once per get, in the same order as the newInstance parameters.
        // For example, dataProvider.get() supplies oauthSession and eventProvider.get() supplies
        // keyRepository. Nothing is kept between calls, so each get yields a fresh view model
        // built from fresh provider results.
        return newInstance(
                contextProvider.get(),
                serviceProvider.get(),
                configProvider.get(),
                dataProvider.get(),
                eventProvider.get(),
                resultProvider.get(),
                flowProvider.get(),
                sessionProvider.get());
    }
}
