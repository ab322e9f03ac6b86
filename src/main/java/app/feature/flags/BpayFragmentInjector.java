package app.feature.flags;

import analytics2.Analytics;
import app.payee2.BillerPresenter;

/**
 * Sets the presenter and analytics that ComponentFactory builds for {@link BpayFragment}.
 */
public final class BpayFragmentInjector {
    private BpayFragmentInjector() {
    }

    public static void injectPresenter(BpayFragment instance, BillerPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAnalytics(BpayFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }
}
