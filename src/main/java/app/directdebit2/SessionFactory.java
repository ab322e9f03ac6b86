/*
 * Builds a DdPollingProgressViewModel from a RepaymentRepository provider and an Analytics
 * provider, taken in that order by create, newInstance and get. get resolves both on every call
 * and returns a new view model.
 */
package app.directdebit2;

import analytics2.Analytics;

import repayment2.RepaymentRepository;

import inject.Factory;
import javax.inject.Provider;

public final class SessionFactory implements Factory<DdPollingProgressViewModel> {

    private final Provider<RepaymentRepository> loggerProvider;
    private final Provider<Analytics> sessionProvider;

    private SessionFactory(
            final Provider<RepaymentRepository> loggerProvider,
            final Provider<Analytics> sessionProvider
    ) {
        this.loggerProvider = loggerProvider;
        this.sessionProvider = sessionProvider;
    }

    public static SessionFactory create(final Provider<RepaymentRepository> loggerProvider,
                                        final Provider<Analytics> sessionProvider
    ) {
        return new SessionFactory(loggerProvider, sessionProvider);
    }

    /**
     * Here the parameter named sessionProvider receives the RepaymentRepository and loggerProvider
     * the Analytics, the reverse of the field naming; go by the types.
     */
    public static DdPollingProgressViewModel newInstance(
            final RepaymentRepository sessionProvider,
            final Analytics loggerProvider
    ) {
        return new DdPollingProgressViewModel(sessionProvider, loggerProvider);
    }

    @Override
    public DdPollingProgressViewModel get() {
        return newInstance(loggerProvider.get(), sessionProvider.get());
    }
}
