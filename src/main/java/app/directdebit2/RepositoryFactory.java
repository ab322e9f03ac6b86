package app.directdebit2;

import analytics2.Analytics;

import app.util3.ResourceProvider;

import inject.Factory;
import inject.Provider2;

/**
 * Creates a fresh DirectDebitSuccessViewModel per get() from an Analytics and a ResourceProvider.
 */
public final class RepositoryFactory implements Factory<DirectDebitSuccessViewModel> {

    private final Provider2<Analytics> sessionProvider;
    private final Provider2<ResourceProvider> repoProvider;

    private RepositoryFactory(
            final Provider2<Analytics> sessionProvider,
            final Provider2<ResourceProvider> repoProvider
    ) {
        this.sessionProvider = sessionProvider;
        this.repoProvider = repoProvider;
    }

    public static RepositoryFactory create(final Provider2<Analytics> sessionProvider,
                                           final Provider2<ResourceProvider> repoProvider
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
     * repoProvider supplies the ResourceProvider, not a repository; the argument order matches the
     * constructor.
     */
    @Override
    public DirectDebitSuccessViewModel get() {
        return newInstance(sessionProvider.get(), repoProvider.get());
    }
}
