/*
 * A single static setter that writes a LoginHistoryBasePresenter into the presenter field of a
 * LoginHistoryActivity.
 */
package app.di.securitysettings;

import au.com.valrevan.banking.securitysettings.view.activity.LoginHistoryActivity;

import connecteddevices.LoginHistoryBasePresenter;

public final class LoginHistoryActivityInjector {
  public static void injectPresenter(LoginHistoryActivity instance, LoginHistoryBasePresenter presenter) {
    instance.presenter = presenter;
  }
}
