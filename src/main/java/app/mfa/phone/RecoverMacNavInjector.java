package app.mfa.phone;

/**
 * The generated field setters that RecoverMacComponent.java calls, written from the injected fields of the classes it names.
 */
public final class RecoverMacNavInjector {
    private RecoverMacNavInjector() {
    }

    public static void injectPresenter(app.mfa.phone.DateEntryFragment instance, recover.presenter.BaseDateOfBirthPresenter value) {
        instance.setPresenter(value);
    }
}
