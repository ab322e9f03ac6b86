package app.dashboard.di2;

import analytics2.Analytics;

import accounts2.AccountApi;

import app.core.FeatureFlags;
import app.dashboard.presenter.CardPresenter;
import app.payto.PaymentMandateRepository;
import app.session.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fu.u_2;

/**
 * Throws NullPointerException if providePayToViewModel returns null. The six dependencies are
 * forwarded unchanged and in the order received.
 */
public final class PayToServiceModule implements Factory<CardPresenter> {
  public static final CardPresenter provideService(final PayToModule payToModule,
      final Analytics analytics, final FeatureFlags featureFlags, final u_2 scheduler,
      final AccountApi accountRepository, final PaymentMandateRepository paymentMandateRepository,
      final SessionManager sessionManager) {
    return Preconditions.checkNotNullFromProvides(payToModule.providePayToViewModel(analytics,
        featureFlags, scheduler, accountRepository, paymentMandateRepository, sessionManager));
  }
}
