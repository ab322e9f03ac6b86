package app.directdebit.addpayee;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class DirectDebitTileFragmentInjector {
    private DirectDebitTileFragmentInjector() {
    }

    public static void injectViewModelFactory(app.directdebit.addpayee.DirectDebitTileFragment instance, app.util3.ViewModelFactory<app.directdebit2.DirectDebitTileViewModel> value) {
        instance.setViewModelFactory(value);
    }

    public static void injectAppConfigurationHelper(app.directdebit.addpayee.DirectDebitTileFragment instance, app.intents2.IntentNavigator value) {
        instance.setMBankingAppNavigator(value);
    }

    public static void injectFeatureFlags(app.directdebit.addpayee.DirectDebitTileFragment instance, app.core.FeatureFlags value) {
        instance.setFeatureFlagManager(value);
    }
}
