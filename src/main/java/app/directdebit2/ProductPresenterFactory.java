/*
 * Builds a HomeLoanDirectDebitViewModel from five providers. ResourceProvider comes first here,
 * ahead of Analytics, and that same order runs through the fields, create, newInstance and get.
 * get resolves each provider once per call, and newInstance passes the values straight to the
 * constructor.
 */
package app.directdebit2;

import analytics2.Analytics;

import accounts2.AccountApi;

import app.clock.TimeProvider;
import app.scheduler.SchedulerProvider;
import app.util3.ResourceProvider;

import inject.Factory;
import javax.inject.Provider;

public final class ProductPresenterFactory implements Factory<HomeLoanDirectDebitViewModel> {

    private final Provider<ResourceProvider> repoProvider;
    private final Provider<Analytics> sessionProvider;
    private final Provider<SchedulerProvider> configProvider;
    /**
     * clientProvider supplies the TimeProvider and dispatcherProvider the AccountApi, while
     * repoProvider holds ResourceProvider and configProvider SchedulerProvider; the names do not
     * follow the types.
     */
    private final Provider<TimeProvider> clientProvider;
    private final Provider<AccountApi> dispatcherProvider;

    private ProductPresenterFactory(
            final Provider<ResourceProvider> repoProvider,
            final Provider<Analytics> sessionProvider,
            final Provider<SchedulerProvider> configProvider,
            final Provider<TimeProvider> clientProvider,
            final Provider<AccountApi> dispatcherProvider
    ) {
        this.repoProvider = repoProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static ProductPresenterFactory create(final Provider<ResourceProvider> repoProvider,
                                                 final Provider<Analytics> sessionProvider,
                                                 final Provider<SchedulerProvider> configProvider,
                                                 final Provider<TimeProvider> clientProvider,
                                                 final Provider<AccountApi> dispatcherProvider
    ) {
        return new ProductPresenterFactory(repoProvider, sessionProvider, configProvider, clientProvider, dispatcherProvider);
    }

    public static HomeLoanDirectDebitViewModel newInstance(
            final ResourceProvider repoProvider,
            final Analytics sessionProvider,
            final SchedulerProvider configProvider,
            final TimeProvider clientProvider,
            final AccountApi dispatcherProvider
    ) {
        return new HomeLoanDirectDebitViewModel(repoProvider, sessionProvider, configProvider, clientProvider, dispatcherProvider);
    }

    /**
     * Returns a new view model on every call; the TimeProvider and the other collaborators are
     * whatever the providers return at that moment.
     */
    @Override
    public HomeLoanDirectDebitViewModel get() {
        return newInstance(repoProvider.get(), sessionProvider.get(), configProvider.get(), clientProvider.get(), dispatcherProvider.get());
    }
}
