package app.auth3;

/**
 * The generated field setters that RecoverPasswordComponent.java calls, written from the injected fields of the classes it names.
 */
public final class RecoverPasswordPresenterInjector {
    private RecoverPasswordPresenterInjector() {
    }

    public static void injectPresenter(app.auth3.RecoverBaseActivity instance, recover.presenter.RecoverPresenter value) {
        instance.setPresenter(value);
    }
}
