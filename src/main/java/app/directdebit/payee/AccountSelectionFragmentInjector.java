package app.directdebit.payee;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class AccountSelectionFragmentInjector {
    private AccountSelectionFragmentInjector() {
    }

    public static void injectAnalytics(carloan.directdebit2.AccountSelectionFragment instance, analytics2.Analytics value) {
        instance.setAnalytics(value);
    }

    public static void injectViewModelFactory(carloan.directdebit2.AccountSelectionFragment instance, app.util3.ViewModelFactory<app.directdebit2.DirectDebitViewModel2> value) {
        instance.setViewModelFactory(value);
    }
}
