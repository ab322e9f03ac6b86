/*
 * Builds the ApplicationComponent presenter that AppComponent injects into
 * NtbPendingApplicationFragment, passing all twelve arguments in unchanged order to
 * SavingsModule.providePermissionsPresenter. The caller fetches every service straight from the
 * parent component except the resource provider and the a_2<String>, which come from its own
 * providers. A null result throws NullPointerException.
 */
package app.di6;

import analytics2.Analytics;

import app.clock.TimeProvider;

import app.errors2.MacErrorInspector;

import app.ntb.NtbRepository;

import app.ntb.presenter.ApplicationComponent;

import app.offers.OfferRepository;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.cache2.CacheInvalidator;

import payments.permissions.PaymentPermissionSource;

import dagger.internal.Preconditions;

import fu.Scheduler;

import Gu.a_2;

public final class ServiceProviderFactory {
    /**
     * scheduler and scheduler2 share a type, so only position tells them apart. AppComponent
     * passes the ui scheduler first and the io scheduler second (providePermissionsPresenter's order).
     */
    public static ApplicationComponent provideServiceProvider(SavingsModule savingsModule, Scheduler scheduler, Scheduler scheduler2, Analytics analytics, PaymentPermissionSource paymentPermissionSource, NtbRepository ntbRepository, OfferRepository offerRepository, TimeProvider timeProvider, ApplicationResourceProvider applicationResourceProvider, MacErrorInspector macErrorInspector, CacheInvalidator cacheInvalidator, MBankingMacUserAccountEnvironment mbankingMacUserAccountEnvironment, a_2<String> behaviorSubject) {
        return Preconditions.checkNotNullFromProvides(savingsModule.providePermissionsPresenter(scheduler, scheduler2, analytics, paymentPermissionSource, ntbRepository, offerRepository, timeProvider, applicationResourceProvider, macErrorInspector, cacheInvalidator, mbankingMacUserAccountEnvironment, behaviorSubject));
    }
}
