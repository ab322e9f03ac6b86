package app.pin;

/**
 * The generated field setters that BaseViewComponent.java calls, written from the injected fields of the classes it names.
 */
public final class ReenterPasswordInjector {
    private ReenterPasswordInjector() {
    }

    public static void injectPresenter(app.pin.ReenterPasswordFragment instance, recover.presenter.NewPasswordPresenter value) {
        instance.setMReenterPasswordPresenter(value);
    }
}
