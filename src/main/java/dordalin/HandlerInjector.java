/*
 * Static setter that stores an EnvironmentSelectionPresenter in an EnvironmentPickerActivity's
 * presenter field, overwriting any earlier value.
 */
package dordalin;

import app.environment2.EnvironmentSelectionPresenter;

public final class HandlerInjector {

    public static void injectPresenter(EnvironmentPickerActivity instance, EnvironmentSelectionPresenter environmentSelectionPresenter) {
        instance.presenter = environmentSelectionPresenter;
    }
}
