/*
 * Builds a DirectDebitSuccessViewModel from two providers, Analytics and ResourceProvider. create
 * stores them. get resolves both on each call and passes them through newInstance to the
 * constructor, so each get returns a new view model.
 */
package app.directdebit2;

import analytics2.Analytics;

import app.util3.ResourceProvider;

import inject.Factory;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<DirectDebitSuccessViewModel> {

    private final Provider<Analytics> sessionProvider;
    private final Provider<ResourceProvider> repoProvider;

    private RepositoryFactory(
            final Provider<Analytics> sessionProvider,
            final Provider<ResourceProvider> repoProvider
    ) {
        this.sessionProvider = sessionProvider;
        this.repoProvider = repoProvider;
    }

    public static RepositoryFactory create(final Provider<Analytics> sessionProvider,
                                           final Provider<ResourceProvider> repoProvider
    ) {
        return new RepositoryFactory(sessionProvider, repoProvider);
    }

    public static DirectDebitSuccessViewModel newInstance(
            final Analytics sessionProvider,
            final ResourceProvider repoProvider
    ) {
        return new DirectDebitSuccessViewModel(sessionProvider, repoProvider);
    }

    /**
     * Analytics is read first and ResourceProvider second, matching newInstance and the field
     * order.
     */
    @Override
    public DirectDebitSuccessViewModel get() {
        return newInstance(sessionProvider.get(), repoProvider.get());
    }
}
