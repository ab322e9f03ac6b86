package app.directdebit.payee;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class PayeeSuccessFragmentInjector {
    private PayeeSuccessFragmentInjector() {
    }

    public static void injectAnalytics(carloan.directdebit2.DirectDebitSuccessFragment instance, analytics2.Analytics value) {
        instance.setAnalytics(value);
    }
}
