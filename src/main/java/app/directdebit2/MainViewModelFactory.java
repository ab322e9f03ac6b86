/*
 * Builds a DirectDebitViewModel2 from four providers, for Analytics, ResourceProvider,
 * SchedulerProvider and AccountApi. create keeps them in that order. get reads each provider once
 * per call and hands the values to the static newInstance, which passes them to the constructor
 * unchanged.
 */
package app.directdebit2;

import analytics2.Analytics;

import accounts2.AccountApi;

import app.scheduler.SchedulerProvider;
import app.util3.ResourceProvider;

import inject.Factory;
import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<DirectDebitViewModel2> {

    /**
     * Field names do not describe their contents: repoProvider holds the ResourceProvider source,
     * configProvider the SchedulerProvider one and clientProvider the AccountApi one.
     */
    private final Provider<Analytics> sessionProvider;
    private final Provider<ResourceProvider> repoProvider;
    private final Provider<SchedulerProvider> configProvider;
    private final Provider<AccountApi> clientProvider;

    private MainViewModelFactory(
            final Provider<Analytics> sessionProvider,
            final Provider<ResourceProvider> repoProvider,
            final Provider<SchedulerProvider> configProvider,
            final Provider<AccountApi> clientProvider
    ) {
        this.sessionProvider = sessionProvider;
        this.repoProvider = repoProvider;
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
    }

    public static MainViewModelFactory create(final Provider<Analytics> sessionProvider,
                                              final Provider<ResourceProvider> repoProvider,
                                              final Provider<SchedulerProvider> configProvider,
                                              final Provider<AccountApi> clientProvider
    ) {
        return new MainViewModelFactory(sessionProvider, repoProvider, configProvider, clientProvider);
    }

    public static DirectDebitViewModel2 newInstance(
            final Analytics sessionProvider,
            final ResourceProvider repoProvider,
            final SchedulerProvider configProvider,
            final AccountApi clientProvider
    ) {
        return new DirectDebitViewModel2(sessionProvider, repoProvider, configProvider, clientProvider);
    }

    /**
     * Nothing is cached: every call constructs a fresh DirectDebitViewModel2 and asks each of the
     * four providers again.
     */
    @Override
    public DirectDebitViewModel2 get() {
        return newInstance(sessionProvider.get(), repoProvider.get(), configProvider.get(), clientProvider.get());
    }
}
