package app.di3;

import melleza.QuabeZaRepository;
import com.valrevan.service.api.quabeza.QuabeZaService;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.SchedulerProvider;

/**
 * Builds QuabeZaRepository from ServiceModule. The field named repository holds the
 * module, not a repository.
 */
public final class QuabeZaFactory implements c_2<QuabeZaRepository> {
    private final ServiceModule repository;
    private final f_2<QuabeZaService> quabeZaServiceProvider;
    /**
     * Holds the SchedulerProvider, which is passed as the second argument; the accounts name does
     * not match its type.
     */
    private final f_2<SchedulerProvider> accountsProvider;

    private QuabeZaFactory(ServiceModule repository, f_2<QuabeZaService> apiProvider, f_2<SchedulerProvider> accountsProvider) {
        this.repository = repository;
        this.quabeZaServiceProvider = apiProvider;
        this.accountsProvider = accountsProvider;
    }

    public static QuabeZaFactory create(ServiceModule repository, f_2<QuabeZaService> apiProvider, f_2<SchedulerProvider> accountsProvider) {
        return new QuabeZaFactory(repository, apiProvider, accountsProvider);
    }

    @Override
    public QuabeZaRepository get() {
        // The service comes first and the scheduler second. Each get() call fetches both again and
        // calls createQuabeZaRepository again.
        return e_2.e(this.repository.createQuabeZaRepository(this.quabeZaServiceProvider.get(), this.accountsProvider.get()));
    }

    /**
     * Static variant for callers that already hold both values; localIO is the SchedulerProvider.
     */
    public static QuabeZaRepository provideQuabeZa(ServiceModule instance, QuabeZaService api, SchedulerProvider localIO) {
        return e_2.e(instance.createQuabeZaRepository(api, localIO));
    }
}
