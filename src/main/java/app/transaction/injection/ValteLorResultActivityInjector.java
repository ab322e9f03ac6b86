package app.transaction.injection;

/**
 * The generated field setters that TransactionComponent.java calls for the bulk edit result screen, written from its injected fields.
 */
public final class ValteLorResultActivityInjector {
    private ValteLorResultActivityInjector() {
    }

    public static void injectPresenter(au.com.valrevan.transaction.view.activity.ValteLorResultActivity instance, app.valteLor.TransactionListPresenter value) {
        instance.presenter = value;
    }

    public static void injectFeatureFlags(au.com.valrevan.transaction.view.activity.ValteLorResultActivity instance, app.core.FeatureFlags value) {
        instance.featureFlagManager = value;
    }
}
