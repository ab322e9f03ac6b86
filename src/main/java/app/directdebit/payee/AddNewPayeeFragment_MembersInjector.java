package app.directdebit.payee;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class AddNewPayeeFragment_MembersInjector {
    private AddNewPayeeFragment_MembersInjector() {
    }

    public static void injectViewModel(carloan.directdebit2.DdConfirmationFragment instance, app.util3.ViewModelFactory<app.directdebit2.DdConfirmViewModel> value) {
        instance.setViewModelFactory(value);
    }

    public static void injectAnalytics(carloan.directdebit2.DdConfirmationFragment instance, analytics2.Analytics value) {
        instance.setAnalytics(value);
    }
}
