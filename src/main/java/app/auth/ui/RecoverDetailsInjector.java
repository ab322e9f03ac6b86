package app.auth.ui;

/**
 * The generated field setters that RecoverDetailsResultComponent.java calls, written from the injected fields of the classes it names.
 */
public final class RecoverDetailsInjector {
    private RecoverDetailsInjector() {
    }

    public static void injectAppConfig(au.com.valrevan.authentication.view.activity.ValrevanRecoverDetailsResultActivity instance, app.core.FeatureFlags value) {
        instance.setFeatureFlagManager(value);
    }

    public static void injectContactDetails(au.com.valrevan.authentication.view.activity.ValrevanRecoverDetailsResultActivity instance, app.account.MacUserAccountRepository value) {
        instance.setMacUserAccountRepository(value);
    }

    public static void injectUserSession(au.com.valrevan.authentication.view.activity.ValrevanRecoverDetailsResultActivity instance, app.intents2.IntentNavigator value) {
        instance.setMBankingAppNavigator(value);
    }
}
