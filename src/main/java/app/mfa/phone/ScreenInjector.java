package app.mfa.phone;

/**
 * The generated field setters that UnlockComponent.java calls, written from the injected fields of the classes it names.
 */
public final class ScreenInjector {
    private ScreenInjector() {
    }

    public static void injectPresenter(app.mfa.phone.BaseSmsCodeFragment instance, recover.presenter.AbstractVerificationPresenter value) {
        instance.setPresenter(value);
    }
}
