/*
 * Assembles a TermDepositRepository from nine dependencies by calling
 * AppModule4.termDepositRepository and passing its result through e_2.e. create captures the nine
 * f_2 holders, and each get() reads every holder once and hands the values to the static
 * provideProduct. The fields are declared in a different order from the constructor, so the
 * argument order is fixed by the constructor and get(): scheduler, AccountApi, CacheInvalidator,
 * Cache, NewToBankService, TermDepositService, Clock, FeatureFlags, KeyValueStore2.
 */
package app.di3;

import accounts2.AccountApi;

import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.termdeposit.api.TermDepositRepository;
import app.util3.Clock;

import com.valrevan.service.api.ntb.NewToBankService;
import com.valrevan.service.api.termdeposit.TermDepositService;

import eu.c_2;
import eu.e_2;
import eu.f_2;

import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.SchedulerProvider;

public final class ProductFactory implements c_2<TermDepositRepository> {
    private final AppModule4 module;

    private final f_2<CacheInvalidator> limitProvider;

    private final f_2<FeatureFlags> jProvider;

    private final f_2<AccountApi> jhProvider;

    private final f_2<TermDepositService> termDepositProvider;

    private final f_2<NewToBankService> newToBankProvider;

    private final f_2<KeyValueStore2> configProvider;

    private final f_2<SchedulerProvider> termsProvider;

    private final f_2<Cache> accountProvider;

    private final f_2<Clock> wmProvider;

    /**
     * Every holder has a distinct type argument, so swapping two of them is a compile error rather
     * than a silent mix-up.
     */
    private ProductFactory(AppModule4 module, f_2<SchedulerProvider> termsProvider, f_2<AccountApi> jhProvider, f_2<CacheInvalidator> limitProvider, f_2<Cache> accountProvider, f_2<NewToBankService> newToBankProvider, f_2<TermDepositService> termDepositProvider, f_2<Clock> wmProvider, f_2<FeatureFlags> jProvider, f_2<KeyValueStore2> configProvider) {
        this.module = module;
        this.termsProvider = termsProvider;
        this.jhProvider = jhProvider;
        this.limitProvider = limitProvider;
        this.accountProvider = accountProvider;
        this.newToBankProvider = newToBankProvider;
        this.termDepositProvider = termDepositProvider;
        this.wmProvider = wmProvider;
        this.jProvider = jProvider;
        this.configProvider = configProvider;
    }

    public static ProductFactory create(AppModule4 module, f_2<SchedulerProvider> termsProvider, f_2<AccountApi> jhProvider, f_2<CacheInvalidator> limitProvider, f_2<Cache> accountProvider, f_2<NewToBankService> newToBankProvider, f_2<TermDepositService> termDepositProvider, f_2<Clock> wmProvider, f_2<FeatureFlags> jProvider, f_2<KeyValueStore2> configProvider) {
        return new ProductFactory(module, termsProvider, jhProvider, limitProvider, accountProvider, newToBankProvider, termDepositProvider, wmProvider, jProvider, configProvider);
    }

    /**
     * This method can be used without a factory instance when all nine objects are already at
     * hand.
     */
    public static TermDepositRepository provideProduct(AppModule4 instance, SchedulerProvider terms, AccountApi jh, CacheInvalidator limits, Cache account, NewToBankService newToBank, TermDepositService termDeposit, Clock wm, FeatureFlags j, KeyValueStore2 config) {
        return e_2.e(instance.termDepositRepository(terms, jh, limits, account, newToBank, termDeposit, wm, j, config));
    }

    @Override
    public TermDepositRepository get() {
        // Java evaluates arguments left to right, so any side effects of the holders' get() calls
        // happen from the scheduler first to KeyValueStore2 last.
        return provideProduct(module, termsProvider.get(), jhProvider.get(), limitProvider.get(), accountProvider.get(), newToBankProvider.get(), termDepositProvider.get(), wmProvider.get(), jProvider.get(), configProvider.get());
    }
}
