/*
 * Supplies a CardPresenter by reading six dependencies from their providers and passing them, with
 * a PayToModule, to the module's providePayToViewModel. get() reads every provider on each call
 * and caches nothing. The static provideService lets callers that already hold the values use the
 * same module method directly, as PaymentSelectionComponent does.
 */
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

import javax.inject.Provider;

public final class PayToServiceModule implements Factory<CardPresenter> {
  private final PayToModule module;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<FeatureFlags> featureFlagsProvider;
  private final Provider<u_2> schedulerProvider;
  private final Provider<AccountApi> accountRepositoryProvider;
  private final Provider<PaymentMandateRepository> paymentMandateRepositoryProvider;
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Stores the module and providers without checking them. A null provider surfaces only when
   * get() calls it.
   */
  public PayToServiceModule(PayToModule module, Provider<Analytics> analyticsProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<u_2> schedulerProvider,
      Provider<AccountApi> accountRepositoryProvider,
      Provider<PaymentMandateRepository> paymentMandateRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.schedulerProvider = schedulerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.paymentMandateRepositoryProvider = paymentMandateRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /** A new presenter from the current value of each provider. */
  @Override
  public CardPresenter get() {
    return provideService(module, analyticsProvider.get(), featureFlagsProvider.get(),
        schedulerProvider.get(), accountRepositoryProvider.get(),
        paymentMandateRepositoryProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Throws NullPointerException if providePayToViewModel returns null, so callers never receive a
   * null presenter. The arguments are forwarded in the same order they arrive.
   */
  public static final CardPresenter provideService(final PayToModule payToModule,
      final Analytics analytics, final FeatureFlags featureFlags, final u_2 scheduler,
      final AccountApi accountRepository, final PaymentMandateRepository paymentMandateRepository,
      final SessionManager sessionManager) {
    return Preconditions.checkNotNullFromProvides(payToModule.providePayToViewModel(analytics,
        featureFlags, scheduler, accountRepository, paymentMandateRepository, sessionManager));
  }
}
