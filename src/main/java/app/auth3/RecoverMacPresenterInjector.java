package app.auth3;

/**
 * The generated field setters that RecoverMacComponent.java calls, written from the injected fields of the classes it names.
 */
public final class RecoverMacPresenterInjector {
    private RecoverMacPresenterInjector() {
    }

    public static void injectPresenter(app.auth3.RecoverActivity instance, recover.presenter.BaseNavigationPresenter value) {
        instance.setPresenter(value);
    }
}
