/*
 * Static setter that supplies ValrevanAppsDetailsActivity with a SecurityToggleBasePresenter. The
 * field must be public because the activity is in another package.
 */
package app.di.securitysettings;

import au.com.valrevan.banking.securitysettings.view.activity.ValrevanAppsDetailsActivity;

import connecteddevices.SecurityToggleBasePresenter;

/**
 * Sets ValrevanAppsDetailsActivity.presenter directly to the value given.
 */
public final class ValrevanAppsDetailsActivityInjector {
  public static void injectPresenter(ValrevanAppsDetailsActivity instance, SecurityToggleBasePresenter presenter) {
    instance.presenter = presenter;
  }
}
