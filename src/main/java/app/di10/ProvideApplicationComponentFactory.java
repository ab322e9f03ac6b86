/*
 * Has no state. It obtains an ApplicationComponent by calling
 * ApplicationModule.provideApplicationDataSource with twelve arguments, in the order received, and
 * returns the result through eu.e_2.e.
 */
package app.di10;

import analytics2.Analytics;
import app.cache2.CacheInvalidator;
import app.clock.TimeProvider;
import app.errors2.MacErrorInspector;
import app.ntb.NtbRepository;
import app.ntb.presenter.ApplicationComponent;
import app.offers.OfferRepository;
import payments.permissions.PaymentPermissionSource;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

public  final class ProvideApplicationComponentFactory  {
    /**
     * One argument is an ApplicationResourceProvider, the type that
     * ApplicationResourceProviderFactory produces, so a caller needs that value in hand before
     * calling this method.
     */
    public static ApplicationComponent provideApplicationComponent(
            ApplicationModule instance,
            fu.u_2 scheduler,
            fu.u_2 otherScheduler,
            Analytics analytics,
            PaymentPermissionSource paymentPermissionSource,
            NtbRepository ntbRepository,
            OfferRepository offerRepository,
            TimeProvider timeProvider,
            ApplicationResourceProvider applicationResourceProvider,
            MacErrorInspector macErrorInspector,
            CacheInvalidator cacheInvalidator,
            MBankingMacUserAccountEnvironment mBankingMacUserAccountEnvironment,
            Gu.a_2<String> stringProvider) {
        return eu.e_2.e(instance.provideApplicationDataSource(scheduler, otherScheduler, analytics, paymentPermissionSource, ntbRepository, offerRepository, timeProvider, applicationResourceProvider, macErrorInspector, cacheInvalidator, mBankingMacUserAccountEnvironment, stringProvider));
    }
}
