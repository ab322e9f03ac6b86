package app.profile2;

/**
 * The generated field setters that EditAddressComponent.java calls, written from the injected fields of the classes it names.
 */
public final class EditAddressActivityInjector {
    private EditAddressActivityInjector() {
    }

    public static void injectPresenter(app.profile2.EditAddressActivity instance, app.profile.presenter.AccountSelectionPresenter value) {
        instance.setMEditAddressPresenter(value);
    }
}
