package app.mfa.phone;

/**
 * The generated field setters that RecoverPasswordComponent.java calls, written from the injected fields of the classes it names.
 */
public final class AuthActivityInjector {
    private AuthActivityInjector() {
    }

    public static void injectPresenter(app.mfa.phone.PhoneNumberView instance, recover.presenter.SelectItemPresenter value) {
        instance.setPresenter(value);
    }
}
