package app.auth.ui;

/**
 * The generated field setters that LoginLockedComponent.java calls, written from the injected fields of the classes it names.
 */
public final class HardLockInjector {
    private HardLockInjector() {
    }

    public static void injectViewModelFactory(au.com.valrevan.authentication.view.activity.LoginHardLockedActivity instance, app.biometric2.ViewModelFactory<authentication.viewmodel.SupportInfoDetailViewModel> value) {
        instance.setViewModelFactory(value);
    }
}
