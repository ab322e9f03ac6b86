package picker;

/**
 * The generated field setters that SettingsComponentProvider.java calls, written from the injected fields of the classes it names.
 */
public final class SettingsViewBinder {
    private SettingsViewBinder() {
    }

    public static void injectPresenter(picker.SelectItemActivity instance, picker2.SelectItemBasePresenter value) {
        instance.setPresenter(value);
    }
}
