/*
 * Static setters, one per field, that write each dependency straight into a PayeeEditorFragment
 * instance. The private constructor keeps the class from being instantiated. No setter checks its
 * argument, so a null passed in is stored as it is.
 */
package app.creditcard.repayment2;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.intents2.IntentNavigator;
import app.payment.presenter.PayeeEditorBasePresenter;

/**
 * Sets the injected fields of {@link PayeeEditorFragment}; AppComponentFactory calls it when it
 * injects the editor.
 */
public final class MemberInjector {
    private MemberInjector() {
    }

    public static void injectPresenter(PayeeEditorFragment instance, PayeeEditorBasePresenter presenter) {
        instance.payeeEditorPresenter = presenter;
    }

    public static void injectNavigator(PayeeEditorFragment instance, IntentNavigator navigator) {
        instance.bankingAppNavigator = navigator;
    }

    public static void injectAnalytics(PayeeEditorFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectFeatureFlags(PayeeEditorFragment instance, FeatureFlags featureFlags) {
        instance.featureFlagManager = featureFlags;
    }
}
