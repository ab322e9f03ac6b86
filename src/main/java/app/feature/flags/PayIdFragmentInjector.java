package app.feature.flags;

import analytics2.Analytics;
import app.payee2.PayIdPresenter2;

/**
 * Sets the presenter and analytics that ComponentFactory builds for {@link PayIdFragment}.
 */
public final class PayIdFragmentInjector {
    private PayIdFragmentInjector() {
    }

    public static void injectPresenter(PayIdFragment instance, PayIdPresenter2 presenter) {
        instance.presenter = presenter;
    }

    public static void injectAnalytics(PayIdFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }
}
