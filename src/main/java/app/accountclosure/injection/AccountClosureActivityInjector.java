/*
 * Static setters that put injected values into DefaultAccountClosureActivity through its public
 * setters. The private constructor stops the class from being instantiated.
 */
package app.accountclosure.injection;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class AccountClosureActivityInjector {
    private AccountClosureActivityInjector() {
    }

    /**
     * Passes the view model factory straight to setViewModelFactory.
     */
    public static void injectViewModelFactory(au.com.valrevan.accountclosure.view.activity.DefaultAccountClosureActivity instance, app.util3.ViewModelFactory<app.accountclosure.AccountClosureViewModel2> value) {
        instance.setViewModelFactory(value);
    }

    /**
     * Despite this method's name, the value it sets is the IntentNavigator, passed to setAppNav.
     */
    public static void injectAppConfigurationHelper(au.com.valrevan.accountclosure.view.activity.DefaultAccountClosureActivity instance, app.intents2.IntentNavigator value) {
        instance.setAppNav(value);
    }

    public static void injectFeatureFlags(au.com.valrevan.accountclosure.view.activity.DefaultAccountClosureActivity instance, app.core.FeatureFlags value) {
        instance.setFeatures(value);
    }
}
