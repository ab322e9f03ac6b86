/*
 * Writes a ChannelSecuritySettingsPresenter into the presenter field of
 * SecuritySettingsListActivity, the only dependency set here.
 */
package app.di.securitysettings;

import au.com.valrevan.banking.securitysettings.presenter.ChannelSecuritySettingsPresenter;
import au.com.valrevan.banking.securitysettings.view.activity.SecuritySettingsListActivity;

public final class SecuritySettingsListActivityInjector {
  public static void injectPresenter(SecuritySettingsListActivity instance,
      ChannelSecuritySettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
