package mfa.fragment;

/**
 * The generated field setters that DaggerActivityComponent.java calls, written from the injected fields of the classes it names.
 */
public final class SoftLockFragmentInjector {
    private SoftLockFragmentInjector() {
    }

    public static void injectPresenter(mfa.fragment.SoftLockFragment instance, auth.lockout.BiometricPresenterBase value) {
        instance.setPresenter(value);
    }
}
