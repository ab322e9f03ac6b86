/*
 * Provides the payment-options presenter, building it from analytics, feature flags, a scheduler,
 * the account and payment-mandate repositories and the session manager.
 */
package app.dashboard.di2

import accounts2.AccountApi
import analytics2.Analytics
import app.core.FeatureFlags
import app.dashboard.presenter.CardPresenter
import app.dashboard.presenter.PaymentOptionsPresenter
import app.payto.PaymentMandateRepository
import app.session.SessionManager
import fu.u_2

class PayToModule {

    /**
     * Each call builds a new PaymentOptionsPresenter and returns it typed as CardPresenter. The
     * arguments are forwarded in the order received.
     */
    fun providePayToViewModel(
        analytics: Analytics,
        featureFlagManager: FeatureFlags,
        uiScheduler: u_2,
        accountsRepository: AccountApi,
        payToRepository: PaymentMandateRepository,
        sessionManager: SessionManager
    ): CardPresenter {
        return PaymentOptionsPresenter(
            analytics,
            featureFlagManager,
            uiScheduler,
            accountsRepository,
            payToRepository,
            sessionManager
        )
    }
}
