/*
 * Builds a DdConfirmViewModel from seven providers, covering analytics, resources, scheduling,
 * serialization, account access, feature flags and repayments. create stores them. get resolves
 * all seven on each call and passes them in a fixed order to the static newInstance, which
 * forwards them to the constructor. Every newInstance parameter has a different type, so a
 * mismatch between get and newInstance shows up at compile time.
 */
package app.directdebit2;

import analytics2.Analytics;

import accounts2.AccountApi;

import app.core.FeatureFlags;
import app.scheduler.SchedulerProvider;
import app.util3.ResourceProvider;

import repayment2.RepaymentRepository;

import serialization2.Serializer;

import inject.Factory;
import javax.inject.Provider;

public final class ProcessorFactory implements Factory<DdConfirmViewModel> {

    /**
     * Names differ from types: repoProvider supplies the ResourceProvider, configProvider the
     * SchedulerProvider, settingsProvider the Serializer, dispatcherProvider the AccountApi,
     * clientProvider the FeatureFlags and loggerProvider the RepaymentRepository.
     */
    private final Provider<Analytics> sessionProvider;
    private final Provider<ResourceProvider> repoProvider;
    private final Provider<SchedulerProvider> configProvider;
    private final Provider<Serializer> settingsProvider;
    private final Provider<AccountApi> dispatcherProvider;
    private final Provider<FeatureFlags> clientProvider;
    private final Provider<RepaymentRepository> loggerProvider;

    private ProcessorFactory(
            final Provider<Analytics> sessionProvider,
            final Provider<ResourceProvider> repoProvider,
            final Provider<SchedulerProvider> configProvider,
            final Provider<Serializer> settingsProvider,
            final Provider<AccountApi> dispatcherProvider,
            final Provider<FeatureFlags> clientProvider,
            final Provider<RepaymentRepository> loggerProvider
    ) {
        this.sessionProvider = sessionProvider;
        this.repoProvider = repoProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.clientProvider = clientProvider;
        this.loggerProvider = loggerProvider;
    }

    public static ProcessorFactory create(final Provider<Analytics> sessionProvider,
                                          final Provider<ResourceProvider> repoProvider,
                                          final Provider<SchedulerProvider> configProvider,
                                          final Provider<Serializer> settingsProvider,
                                          final Provider<AccountApi> dispatcherProvider,
                                          final Provider<FeatureFlags> clientProvider,
                                          final Provider<RepaymentRepository> loggerProvider
    ) {
        return new ProcessorFactory(sessionProvider, repoProvider, configProvider, settingsProvider, dispatcherProvider, clientProvider, loggerProvider);
    }

    /**
     * Parameter names reuse the field names although these are plain values, not providers. Adding
     * a dependency means changing the fields, constructor, create, newInstance and get together.
     */
    public static DdConfirmViewModel newInstance(
            final Analytics sessionProvider,
            final ResourceProvider repoProvider,
            final SchedulerProvider configProvider,
            final Serializer settingsProvider,
            final AccountApi dispatcherProvider,
            final FeatureFlags clientProvider,
            final RepaymentRepository loggerProvider
    ) {
        return new DdConfirmViewModel(sessionProvider, repoProvider, configProvider, settingsProvider, dispatcherProvider, clientProvider, loggerProvider);
    }

    /**
     * All seven providers are asked for a value, in field order, before the view model exists; if
     * any of them throws, no view model is built.
     */
    @Override
    public DdConfirmViewModel get() {
        return newInstance(sessionProvider.get(), repoProvider.get(), configProvider.get(),
                settingsProvider.get(), dispatcherProvider.get(), clientProvider.get(), loggerProvider.get());
    }
}
