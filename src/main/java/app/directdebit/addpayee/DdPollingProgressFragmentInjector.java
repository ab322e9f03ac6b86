package app.directdebit.addpayee;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class DdPollingProgressFragmentInjector {
    private DdPollingProgressFragmentInjector() {
    }

    public static void injectViewModelFactory(app.directdebit.addpayee.DDPollingProgressFragment instance, app.util3.ViewModelFactory<app.directdebit2.DdPollingProgressViewModel> value) {
        instance.setViewModelFactory(value);
    }

    public static void injectSharedViewModelFactory(app.directdebit.addpayee.DDPollingProgressFragment instance, app.util3.ViewModelFactory2<app.directdebit2.DirectDebitViewModel> value) {
        instance.setDdFeatureViewModelFactory(value);
    }
}
