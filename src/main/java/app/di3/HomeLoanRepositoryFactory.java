/*
 * Produces an ExcessOffsetFundsRepository through AppModule4.homeLoanRepository from six inputs: a
 * HomeLoanService, a RequestDeduplicator, a SchedulerProvider, an AccountApi, a Cache and a
 * KeyValueStore2. The factory holds one f_2 per input. get reads them in that order and calls the
 * static provide, which forwards them unchanged and returns the result after e_2.e. The
 * constructor is private, so instances come only from create.
 */
package app.di3;

import accounts2.AccountApi;
import app.cache2.Cache;
import app.core.KeyValueStore2;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;
import au.com.valrevan.repository.homeloan.ExcessOffsetFundsRepository;
import com.valrevan.service.api.homeloan.HomeLoanService;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class HomeLoanRepositoryFactory implements c_2<ExcessOffsetFundsRepository> {
    private final AppModule4 module;
    /**
     * Yields the HomeLoanService, the first module argument.
     */
    private final f_2<HomeLoanService> serviceProvider;
    /**
     * Yields the RequestDeduplicator, the second module argument.
     */
    private final f_2<RequestDeduplicator> homeLoanProvider;
    /**
     * Yields the SchedulerProvider, the third module argument.
     */
    private final f_2<SchedulerProvider> tokenProvider;
    /**
     * Yields the AccountApi, the fourth module argument.
     */
    private final f_2<AccountApi> sessionProvider;
    /**
     * Yields the Cache, the fifth module argument.
     */
    private final f_2<Cache> dataSourceProvider;
    /**
     * Yields the KeyValueStore2, the sixth and last module argument.
     */
    private final f_2<KeyValueStore2> cacheProvider;

    private HomeLoanRepositoryFactory(AppModule4 module,
                                      f_2<HomeLoanService> serviceProvider,
                                      f_2<RequestDeduplicator> homeLoanProvider,
                                      f_2<SchedulerProvider> tokenProvider,
                                      f_2<AccountApi> sessionProvider,
                                      f_2<Cache> dataSourceProvider,
                                      f_2<KeyValueStore2> cacheProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.homeLoanProvider = homeLoanProvider;
        this.tokenProvider = tokenProvider;
        this.sessionProvider = sessionProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Keeps the providers unread; nothing is built until get is called.
     */
    public static HomeLoanRepositoryFactory create(AppModule4 module,
                                                   f_2<HomeLoanService> serviceProvider,
                                                   f_2<RequestDeduplicator> homeLoanProvider,
                                                   f_2<SchedulerProvider> tokenProvider,
                                                   f_2<AccountApi> sessionProvider,
                                                   f_2<Cache> dataSourceProvider,
                                                   f_2<KeyValueStore2> cacheProvider) {
        return new HomeLoanRepositoryFactory(
                module,
                serviceProvider,
                homeLoanProvider,
                tokenProvider,
                sessionProvider,
                dataSourceProvider,
                cacheProvider);
    }

    /**
     * Usable directly when all six values are at hand. Every parameter type differs, so a
     * misordered call fails to compile rather than mixing up inputs.
     */
    public static ExcessOffsetFundsRepository provide(AppModule4 module,
                                                      HomeLoanService serviceProvider,
                                                      RequestDeduplicator homeLoanProvider,
                                                      SchedulerProvider tokenProvider,
                                                      AccountApi sessionProvider,
                                                      Cache dataSourceProvider,
                                                      KeyValueStore2 cacheProvider) {
        return e_2.e(module.homeLoanRepository(
                serviceProvider,
                homeLoanProvider,
                tokenProvider,
                sessionProvider,
                dataSourceProvider,
                cacheProvider));
    }

    @Override
    public ExcessOffsetFundsRepository get() {
        // Left-to-right evaluation reads serviceProvider first and cacheProvider last. An
        // exception from any get stops the rest, and no repository is returned.
        return provide(module,
                serviceProvider.get(),
                homeLoanProvider.get(),
                tokenProvider.get(),
                sessionProvider.get(),
                dataSourceProvider.get(),
                cacheProvider.get());
    }
}
