/*
 * Builds an MfaActivityApi by passing sixteen values straight to AppModule4.mfaActivityApi and
 * returning that result through e_2.e. The class declares no fields or constructor, so every
 * dependency arrives as an argument to the static provideMfaFlow, already resolved by the caller.
 */
package app.di3;

import android.content.Context;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.cache2.Cache;
import app.clock.TimeProvider;
import app.mfa.MfaActivityApi;
import app.mfa.OtpSource;
import app.payee3.TimingPaymentSource;
import app.payto.PaymentMandateRepository;
import app.session.SessionManager;
import app.useraccount.UserAccountManager;
import app.vrr.VrrRepository;
import com.valrevan.service.api.mfa.MfaService;
import eu.c_2;
import eu.e_2;
import app.core.KeyValueStore2;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;

/**
 * Exposes only a static provider, which hands the dependencies straight to
 * AppModule4.provideMfaActivity.
 */
public final class MfaFlowFactory implements c_2<MfaActivityApi> {
    /**
     * environmentBetaValue is the one primitive input, a boolean passed through as the twelfth
     * argument. multiuserStore is a KeyValueStore2 and analyticsService is Analytics. Arguments go
     * to mfaActivityApi in exactly the order received.
     */
    public static MfaActivityApi provideMfaFlow(AppModule4 instance, MfaService mfaService, SchedulerProvider schedulerProvider, Cache requestCache, RequestDeduplicator requestDeduplicator, OtpSource otpSource, UserAccountManager userAccountManager, AccountApi accountApi, PaymentMandateRepository paymentMandateRepository, VrrRepository vrrRepository, TimingPaymentSource timingPaymentSource, TimeProvider timeProvider, boolean environmentBetaValue, KeyValueStore2 multiuserStore, Context androidContext, SessionManager sessionManager, Analytics analyticsService) {
        return e_2.e(instance.mfaActivityApi(mfaService, schedulerProvider, requestCache, requestDeduplicator, otpSource, userAccountManager, accountApi, paymentMandateRepository, vrrRepository, timingPaymentSource, timeProvider, environmentBetaValue, multiuserStore, androidContext, sessionManager, analyticsService));
    }
}
