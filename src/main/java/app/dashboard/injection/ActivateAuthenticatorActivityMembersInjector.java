package app.dashboard.injection;

/**
 * The generated field setters that ActivateAuthenticatorComponent.java calls, written from the injected fields of the classes it names.
 */
public final class ActivateAuthenticatorActivityMembersInjector {
    private ActivateAuthenticatorActivityMembersInjector() {
    }

    public static void injectViewModelFactory(au.com.valrevan.dashboard.view.activity.ActivateAuthenticatorActivity instance, app.util3.ViewModelFactory2<home.AuthCodePresenter> value) {
        instance.setViewModelFactory(value);
    }
}
