/*
 * Writes a BrowserListBasePresenter into the presenter field of TrustedBrowsersActivity, its only
 * dependency injected here.
 */
package app.di.securitysettings;

import au.com.valrevan.banking.securitysettings.view.activity.TrustedBrowsersActivity;

import connecteddevices.BrowserListBasePresenter;

public final class TrustedBrowsersActivityInjector {
  public static void injectPresenter(TrustedBrowsersActivity instance, BrowserListBasePresenter presenter) {
    instance.presenter = presenter;
  }
}
