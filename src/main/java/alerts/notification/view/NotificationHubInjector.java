/*
 * Static setters that pass each dependency into a NotificationHubFragment through its setter
 * methods. The class holds no state, so each call only forwards the value it receives to the given
 * fragment.
 */
package alerts.notification.view;

/**
 * The generated field setters that DashboardComponent.java calls, written from the injected fields of the classes it names.
 */
public final class NotificationHubInjector {
    /**
     * Kept private, so the class cannot be instantiated.
     */
    private NotificationHubInjector() {
    }

    public static void injectNavigator(alerts.notification.view.NotificationHubFragment instance, app.intents2.IntentNavigator value) {
        instance.setNavigator(value);
    }

    /**
     * The wildcard lets any SavedStateFactory.Factory through, whatever view model type it builds.
     */
    public static void injectViewModelFactory(alerts.notification.view.NotificationHubFragment instance, app.util3.SavedStateFactory.Factory<?> value) {
        instance.setViewModelFactory(value);
    }

    public static void injectFeatureFlags(alerts.notification.view.NotificationHubFragment instance, app.core.FeatureFlags value) {
        instance.setFeatureFlags(value);
    }

    public static void injectAnalytics(alerts.notification.view.NotificationHubFragment instance, analytics2.Analytics value) {
        instance.setAnalytics(value);
    }
}
