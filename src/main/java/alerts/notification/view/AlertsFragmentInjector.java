/*
 * Static setters that pass each dependency into an AlertsFragment through the fragment's own
 * setter methods. The class keeps no state, so each method only forwards its value to the instance
 * it is given.
 */
package alerts.notification.view;

/**
 * The generated field setters that DashboardComponent.java calls, written from the injected fields of the classes it names.
 */
public final class AlertsFragmentInjector {
    /**
     * A private constructor means the class cannot be instantiated and is reached only through its
     * static methods.
     */
    private AlertsFragmentInjector() {
    }

    public static void injectPresenter(alerts.notification.view.AlertsFragment instance, alerts.presenter.OpenIntroPresenter value) {
        instance.setAlertsPresenter(value);
    }

    public static void injectNavigator(alerts.notification.view.AlertsFragment instance, app.intents2.IntentNavigator value) {
        instance.setNavigator(value);
    }

    public static void injectViewModelFactory(alerts.notification.view.AlertsFragment instance, app.util3.ViewModelFactory<home.HomePageViewModel> value) {
        instance.setViewModelFactory(value);
    }

    public static void injectFeatureFlags(alerts.notification.view.AlertsFragment instance, app.intents2.IntentNavigator value) {
        instance.setNavigator(value);
    }
}
