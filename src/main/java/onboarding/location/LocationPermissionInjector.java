package onboarding.location;

/**
 * The generated field setters that LocationPermissionComponent.java calls, written from the injected fields of the classes it names.
 */
public final class LocationPermissionInjector {
    private LocationPermissionInjector() {
    }

    public static void injectLocationPresenter(onboarding.location.LocationPermissionBaseFragment instance, location.LocationPermissionPresenter value) {
        instance.setPresenter(value);
    }
}
