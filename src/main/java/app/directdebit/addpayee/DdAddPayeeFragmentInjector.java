/*
 * Each static method hands one dependency to an AddNewPayeeFragment through one of its setters;
 * the class keeps no state.
 */
package app.directdebit.addpayee;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class DdAddPayeeFragmentInjector {
    /**
     * Private, so the class is only used through its static methods.
     */
    private DdAddPayeeFragmentInjector() {
    }

    public static void injectPayeeConfiguration(app.directdebit.addpayee.AddNewPayeeFragment instance, app.errors2.PayIdErrorHandler value) {
        instance.setPayeeChannelServiceErrorHandler(value);
    }

    public static void injectAnalytics(app.directdebit.addpayee.AddNewPayeeFragment instance, analytics2.Analytics value) {
        instance.setAnalytics(value);
    }

    /**
     * Two factories reach the fragment: the shared DirectDebitViewModel one through
     * setDdFeatureViewModelFactory, and the AddPayeeViewModel one through setViewModelFactory.
     */
    public static void injectSharedViewModelFactory(app.directdebit.addpayee.AddNewPayeeFragment instance, app.util3.ViewModelFactory2<app.directdebit2.DirectDebitViewModel> value) {
        instance.setDdFeatureViewModelFactory(value);
    }

    public static void injectViewModelFactory(app.directdebit.addpayee.AddNewPayeeFragment instance, app.util3.ViewModelFactory<app.directdebit2.AddPayeeViewModel> value) {
        instance.setViewModelFactory(value);
    }
}
