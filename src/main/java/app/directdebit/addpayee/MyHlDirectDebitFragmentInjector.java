package app.directdebit.addpayee;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class MyHlDirectDebitFragmentInjector {
    private MyHlDirectDebitFragmentInjector() {
    }

    public static void injectSharedViewModelFactory(app.directdebit.addpayee.MyHlDirectDebitFragment instance, app.util3.ViewModelFactory2<app.directdebit2.DirectDebitViewModel> value) {
        instance.setDdFeatureViewModelFactory(value);
    }

    public static void injectViewModelFactory(app.directdebit.addpayee.MyHlDirectDebitFragment instance, app.util3.ViewModelFactory<app.directdebit2.HomeLoanDirectDebitViewModel> value) {
        instance.setViewModelFactory(value);
    }
}
