/*
 * Supplies an OfferRepository by handing OffersService, NewToBankService, Cache,
 * SchedulerProvider, FeatureFlags, AccountApi, CacheInvalidator and PaymentPermissionSource to
 * AppModule4.offersRepository. get() resolves all eight from f_2 fields on each call and keeps no
 * result. provideOffers does the same from values the caller resolved, and both return the
 * module's result after e_2.e. Field, constructor, get() and static argument orders all match, so
 * a new input goes at the same place in each.
 */
package app.di3;

import com.valrevan.service.api.ntb.NewToBankService;
import com.valrevan.service.api.offers.OffersService;

import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.offers.OfferRepository;
import payments.permissions.PaymentPermissionSource;
import accounts2.AccountApi;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.FeatureFlags;
import app.core.SchedulerProvider;

/**
 * Builds OfferRepository through AppModule4.offersRepository from eight dependencies. Field
 * names follow roles, not types: accountProvider holds Cache, bankingProvider holds
 * SchedulerProvider, sessionProvider holds AccountApi and tokenProvider holds
 * PaymentPermissionSource.
 */
public final class OffersFactory implements c_2<OfferRepository> {
    private final AppModule4 module;
    private final f_2<OffersService> offersProvider;
    private final f_2<NewToBankService> newToBankProvider;
    private final f_2<Cache> accountProvider;
    private final f_2<SchedulerProvider> bankingProvider;
    private final f_2<FeatureFlags> featureFlagsProvider;
    private final f_2<AccountApi> sessionProvider;
    /**
     * settingsProvider supplies the CacheInvalidator, passed seventh.
     */
    private final f_2<CacheInvalidator> settingsProvider;
    private final f_2<PaymentPermissionSource> tokenProvider;

    /**
     * newToBankProvider2 is only the parameter name; it is stored in newToBankProvider.
     */
    private OffersFactory(AppModule4 module, f_2<OffersService> offersProvider, f_2<NewToBankService> newToBankProvider2, f_2<Cache> accountProvider, f_2<SchedulerProvider> bankingProvider, f_2<FeatureFlags> featureFlagsProvider, f_2<AccountApi> sessionProvider, f_2<CacheInvalidator> settingsProvider, f_2<PaymentPermissionSource> tokenProvider) {
        this.module = module;
        this.offersProvider = offersProvider;
        this.newToBankProvider = newToBankProvider2;
        this.accountProvider = accountProvider;
        this.bankingProvider = bankingProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.tokenProvider = tokenProvider;
    }

    public static OffersFactory create(AppModule4 module, f_2<OffersService> offersProvider, f_2<NewToBankService> newToBankProvider2, f_2<Cache> accountProvider, f_2<SchedulerProvider> bankingProvider, f_2<FeatureFlags> featureFlagsProvider, f_2<AccountApi> sessionProvider, f_2<CacheInvalidator> settingsProvider, f_2<PaymentPermissionSource> tokenProvider) {
        return new OffersFactory(module, offersProvider, newToBankProvider2, accountProvider, bankingProvider, featureFlagsProvider, sessionProvider, settingsProvider, tokenProvider);
    }

    @Override
    public OfferRepository get() {
        // Each get() fetches all eight inputs anew in parameter order, so the f_2 sources decide
        // whether instances are shared across calls.
        return e_2.e(this.module.offersRepository(this.offersProvider.get(), this.newToBankProvider.get(), this.accountProvider.get(), this.bankingProvider.get(), this.featureFlagsProvider.get(), this.sessionProvider.get(), this.settingsProvider.get(), this.tokenProvider.get()));
    }

    /**
     * resourceLoader is the Cache, errorHandler the SchedulerProvider, authenticationService the
     * AccountApi and payPeriodProvider the PaymentPermissionSource.
     */
    public static OfferRepository provideOffers(AppModule4 instance, OffersService offersService, NewToBankService newToBankService, Cache resourceLoader, SchedulerProvider errorHandler, FeatureFlags featureFlags, AccountApi authenticationService, CacheInvalidator settingsController, PaymentPermissionSource payPeriodProvider) {
        return e_2.e(instance.offersRepository(offersService, newToBankService, resourceLoader, errorHandler, featureFlags, authenticationService, settingsController, payPeriodProvider));
    }
}
