package app.profile2;

import app.profile.presenter.EditModePresenter;

/**
 * The generated field setter that ContactDetailsComponent.java calls, written from the injected
 * field of UpdateContactActivity.
 */
public final class UpdateContactInjector {
    private UpdateContactInjector() {
    }

    public static void injectPresenter(UpdateContactActivity instance, EditModePresenter value) {
        instance.setPresenter(value);
    }
}
