/*
 * A single static setter that writes a SecuritySettingsPresenter into the presenter field of a
 * ConnectedDevicesActivity.
 */
package app.di.securitysettings;

import au.com.valrevan.banking.securitysettings.view.activity.ConnectedDevicesActivity;

import connecteddevices.SecuritySettingsPresenter;

public final class ConnectedDevicesActivityInjector {
  public static void injectPresenter(ConnectedDevicesActivity instance, SecuritySettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
