package app.directdebit2;

import analytics2.Analytics;

import accounts2.AccountApi;

import app.core.FeatureFlags;
import app.scheduler.SchedulerProvider;
import app.util3.ResourceProvider;

import repayment2.RepaymentRepository;

import serialization2.Serializer;

import inject.Factory;
import inject.Provider2;

/**
 * Builds a new DdConfirmViewModel on every get(); nothing is cached here.
 */
public final class ProcessorFactory implements Factory<DdConfirmViewModel> {

    /**
     * Field names do not describe contents. repoProvider supplies ResourceProvider, configProvider
     * SchedulerProvider, settingsProvider Serializer, dispatcherProvider AccountApi,
     * clientProvider FeatureFlags and loggerProvider RepaymentRepository.
     */
    private final Provider2<Analytics> sessionProvider;
    private final Provider2<ResourceProvider> repoProvider;
    private final Provider2<SchedulerProvider> configProvider;
    private final Provider2<Serializer> settingsProvider;
    private final Provider2<AccountApi> dispatcherProvider;
    private final Provider2<FeatureFlags> clientProvider;
    private final Provider2<RepaymentRepository> loggerProvider;

    private ProcessorFactory(
            final Provider2<Analytics> sessionProvider,
            final Provider2<ResourceProvider> repoProvider,
            final Provider2<SchedulerProvider> configProvider,
            final Provider2<Serializer> settingsProvider,
            final Provider2<AccountApi> dispatcherProvider,
            final Provider2<FeatureFlags> clientProvider,
            final Provider2<RepaymentRepository> loggerProvider
    ) {
        this.sessionProvider = sessionProvider;
        this.repoProvider = repoProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.clientProvider = clientProvider;
        this.loggerProvider = loggerProvider;
    }

    public static ProcessorFactory create(final Provider2<Analytics> sessionProvider,
                                          final Provider2<ResourceProvider> repoProvider,
                                          final Provider2<SchedulerProvider> configProvider,
                                          final Provider2<Serializer> settingsProvider,
                                          final Provider2<AccountApi> dispatcherProvider,
                                          final Provider2<FeatureFlags> clientProvider,
                                          final Provider2<RepaymentRepository> loggerProvider
    ) {
        return new ProcessorFactory(sessionProvider, repoProvider, configProvider, settingsProvider, dispatcherProvider, clientProvider, loggerProvider);
    }

    /**
     * Takes seven arguments in constructor order. Each type occurs once, so the types, not the
     * names, show which slot is which.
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
     * Providers are read in constructor order, so any reordering must be mirrored in newInstance
     * and the constructor.
     */
    @Override
    public DdConfirmViewModel get() {
        return newInstance(sessionProvider.get(), repoProvider.get(), configProvider.get(),
                settingsProvider.get(), dispatcherProvider.get(), clientProvider.get(), loggerProvider.get());
    }
}
