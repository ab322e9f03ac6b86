package app.feature.flags;

import analytics2.Analytics;
import app.payee2.PayeeAccountPresenter;

/**
 * Sets the presenter and analytics that ComponentFactory builds for {@link PayeeDetailsFragment}.
 */
public final class PayeeDetailsFragmentInjector {
    private PayeeDetailsFragmentInjector() {
    }

    public static void injectPresenter(PayeeDetailsFragment instance, PayeeAccountPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAnalytics(PayeeDetailsFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }
}
