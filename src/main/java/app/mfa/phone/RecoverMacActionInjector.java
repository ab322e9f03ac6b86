package app.mfa.phone;

/**
 * The generated field setters that RecoverMacComponent.java calls, written from the injected fields of the classes it names.
 */
public final class RecoverMacActionInjector {
    private RecoverMacActionInjector() {
    }

    public static void injectPresenter(app.mfa.phone.UsernameFragment instance, recover.presenter.BaseNamePresenter value) {
        instance.setPresenter(value);
    }
}
