package creditlimit.view;

import app.budget.presenter2.AmountPresenter;
import app.core.FeatureFlags;
import app.intents2.IntentNavigator;
import au.com.valrevan.cld.view.activity.CreditLimitDecreaseActivity;

/**
 * The generated field setters that DaggerCreditLimitComponent.java calls, written from the injected
 * fields of CreditLimitDecreaseActivity: its presenter, navigator and feature flags.
 */
public final class CreditLimitDecreaseActivityInjector {
    private CreditLimitDecreaseActivityInjector() {
    }

    public static void injectPresenter(CreditLimitDecreaseActivity instance, AmountPresenter value) {
        instance.presenter = value;
    }

    public static void injectNavigator(CreditLimitDecreaseActivity instance, IntentNavigator value) {
        instance.appNav = value;
    }

    public static void injectRepository(CreditLimitDecreaseActivity instance, FeatureFlags value) {
        instance.features = value;
    }
}
