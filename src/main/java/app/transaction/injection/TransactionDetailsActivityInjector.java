/*
 * Static helpers that each hand one dependency to a TransactionDetailsActivity through one of its
 * setters; the class keeps no state, so the calls can come in any order.
 */
package app.transaction.injection;

/**
 * The generated field setters that TransactionDetailsComponent.java calls, written from the injected fields of the classes it names.
 */
public final class TransactionDetailsActivityInjector {
    private TransactionDetailsActivityInjector() {
    }

    public static void injectPresenter(au.com.valrevan.transaction.view.activity.TransactionDetailsActivity instance, app.valteLor.MerchantDetailsView value) {
        instance.setMTransactionDetailsPresenter(value);
    }

    /**
     * Both this and injectDetailsCallback take an IntentNavigator, but this one goes through
     * setMBankingAppNavigator and the other through setAppNav, so swapping them sets the wrong
     * property.
     */
    public static void injectDetailsHandler(au.com.valrevan.transaction.view.activity.TransactionDetailsActivity instance, app.intents2.IntentNavigator value) {
        instance.setMBankingAppNavigator(value);
    }

    public static void injectDetailsCallback(au.com.valrevan.transaction.view.activity.TransactionDetailsActivity instance, app.intents2.IntentNavigator value) {
        instance.setAppNav(value);
    }

    public static void injectFeatureFlags(au.com.valrevan.transaction.view.activity.TransactionDetailsActivity instance, app.core.FeatureFlags value) {
        instance.setFeatures(value);
    }
}
