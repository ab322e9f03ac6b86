/*
 * Each static method passes one dependency to an AddPayeeFragment through a setter, and keeps
 * nothing itself.
 */
package app.directdebit.payee;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class AddPayeeFragmentInjector {
    /**
     * Private, so the class is only used through its static methods.
     */
    private AddPayeeFragmentInjector() {
    }

    /**
     * The KeyValueStore2 is handed to setPayeeLookup.
     */
    public static void injectHintManager(carloan.directdebit2.AddPayeeFragment instance, app.core.KeyValueStore2 value) {
        instance.setPayeeLookup(value);
    }

    public static void injectPayeeConfiguration(carloan.directdebit2.AddPayeeFragment instance, app.errors2.PayIdErrorHandler value) {
        instance.setPayeeChannelServiceErrorHandler(value);
    }

    /**
     * Only the AddPayeeViewModel factory is set here, with no shared DirectDebitViewModel factory.
     */
    public static void injectViewModelFactory(carloan.directdebit2.AddPayeeFragment instance, app.util3.ViewModelFactory<app.directdebit2.AddPayeeViewModel> value) {
        instance.setViewModelFactory(value);
    }

    public static void injectAnalytics(carloan.directdebit2.AddPayeeFragment instance, analytics2.Analytics value) {
        instance.setAnalytics(value);
    }
}
