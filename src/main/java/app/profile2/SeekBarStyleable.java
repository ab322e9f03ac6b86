package app.profile2;

import app.profile.presenter.CountryPickerPresenter;

/**
 * The generated field setter that ContactComponent.java calls, written from the injected field of
 * UpdatePhoneBaseActivity.
 */
public final class SeekBarStyleable {
    private SeekBarStyleable() {
    }

    public static void injectPresenter(UpdatePhoneBaseActivity instance, CountryPickerPresenter value) {
        instance.setPresenter(value);
    }
}
