/*
 * Static setter that assigns an AccountSettingsPresenter to the presenter field of a
 * LocationServicesSettingsActivity; a null activity throws NullPointerException.
 */
package app.dashboard3;

import au.com.valrevan.banking.settings.view.activity.LocationServicesSettingsActivity;

import app.notification.settings.AccountSettingsPresenter;

public final class LocationServicesSettingsInjector {

    public static void injectDependency(LocationServicesSettingsActivity instance, AccountSettingsPresenter presenter) {
        instance.presenter = presenter;
    }

}
