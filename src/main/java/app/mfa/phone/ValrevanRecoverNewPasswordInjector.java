package app.mfa.phone;

/**
 * The generated field setters that RecoverPasswordComponent.java calls, written from the injected fields of the classes it names.
 */
public final class ValrevanRecoverNewPasswordInjector {
    private ValrevanRecoverNewPasswordInjector() {
    }

    public static void injectPresenter(app.mfa.phone.PasswordFragment instance, recover.presenter.DisclaimerPresenter value) {
        instance.setPresenter(value);
    }
}
