package app.mfa.phone;

/**
 * The generated field setters that RecoverMacComponent.java calls, written from the injected fields of the classes it names.
 */
public final class ValrevanRecoverEmailInjector {
    private ValrevanRecoverEmailInjector() {
    }

    public static void injectPresenter(app.mfa.phone.EmailEntryFragment instance, recover.presenter.BaseEmailPresenter value) {
        instance.setPresenter(value);
    }
}
