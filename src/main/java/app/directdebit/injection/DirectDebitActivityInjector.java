package app.directdebit.injection;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class DirectDebitActivityInjector {
    private DirectDebitActivityInjector() {
    }

    public static void injectSharedViewModelFactory(au.com.valrevan.ui.directdebit.activity.DirectDebitActivity instance, app.util3.ViewModelFactory2<app.directdebit2.DirectDebitViewModel> value) {
        instance.setViewModelFactory(value);
    }

    public static void injectAppConfigurationHelper(au.com.valrevan.ui.directdebit.activity.DirectDebitActivity instance, app.intents2.IntentNavigator value) {
        instance.setMBankingAppNavigator(value);
    }
}
