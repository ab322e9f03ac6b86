/*
 * Builds an AddPayeeViewModel from three javax.inject providers, for Analytics, SchedulerProvider
 * and PayeeRepository. create stores the providers. get fetches one value from each on every call
 * and passes them to newInstance, which calls the constructor in the same order. newInstance can
 * also be called directly with ready values.
 */
package app.directdebit2;

import analytics2.Analytics;

import app.payee3.PayeeRepository;
import app.scheduler.SchedulerProvider;

import inject.Factory;
import javax.inject.Provider;

public final class ComponentFactory implements Factory<AddPayeeViewModel> {

    private final Provider<Analytics> sessionProvider;
    private final Provider<SchedulerProvider> configProvider;
    private final Provider<PayeeRepository> repoProvider;

    private ComponentFactory(
            final Provider<Analytics> sessionProvider,
            final Provider<SchedulerProvider> configProvider,
            final Provider<PayeeRepository> repoProvider
    ) {
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.repoProvider = repoProvider;
    }

    public static ComponentFactory create(final Provider<Analytics> sessionProvider,
                                          final Provider<SchedulerProvider> configProvider,
                                          final Provider<PayeeRepository> repoProvider
    ) {
        return new ComponentFactory(sessionProvider, configProvider, repoProvider);
    }

    public static AddPayeeViewModel newInstance(
            final Analytics sessionProvider,
            final SchedulerProvider configProvider,
            final PayeeRepository repoProvider
    ) {
        return new AddPayeeViewModel(sessionProvider, configProvider, repoProvider);
    }

    /**
     * Returns a new view model on each call; the collaborators inside may or may not be shared,
     * depending on what each provider returns.
     */
    @Override
    public AddPayeeViewModel get() {
        return newInstance(sessionProvider.get(), configProvider.get(), repoProvider.get());
    }
}
