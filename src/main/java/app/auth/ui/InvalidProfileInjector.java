package app.auth.ui;

/**
 * The generated field setters that LoginLockedComponent.java calls, written from the injected fields of the classes it names.
 */
public final class InvalidProfileInjector {
    private InvalidProfileInjector() {
    }

    public static void injectViewModelFactory(au.com.valrevan.authentication.view.activity.InvalidProfileActivity instance, app.biometric2.ViewModelFactory<authentication.viewmodel.SupportInfoViewModel> value) {
        instance.setViewModelFactory(value);
    }
}
