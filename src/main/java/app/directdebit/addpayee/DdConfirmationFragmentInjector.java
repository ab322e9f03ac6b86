package app.directdebit.addpayee;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class DdConfirmationFragmentInjector {
    private DdConfirmationFragmentInjector() {
    }

    public static void injectViewModelFactory(app.directdebit.addpayee.DdConfirmationFragment instance, app.util3.ViewModelFactory<app.directdebit2.DdConfirmViewModel> value) {
        instance.setViewModelFactory(value);
    }

    public static void injectSharedViewModelFactory(app.directdebit.addpayee.DdConfirmationFragment instance, app.util3.ViewModelFactory2<app.directdebit2.DirectDebitViewModel> value) {
        instance.setDdFeatureViewModelFactory(value);
    }
}
