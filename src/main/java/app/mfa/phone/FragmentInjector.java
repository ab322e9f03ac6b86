package app.mfa.phone;

/**
 * The generated field setters that UnlockComponent.java and RecoverPasswordComponent.java call, written from the injected fields of the classes it names.
 */
public final class FragmentInjector {
    private FragmentInjector() {
    }

    public static void injectPresenter(app.mfa.phone.MacAddressFragment instance, recover.presenter.PasswordRecoveryBasePresenter value) {
        instance.setPresenter(value);
    }
}
