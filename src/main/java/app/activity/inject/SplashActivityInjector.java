/*
 * Assigns a caller-supplied GeofenceAirportNotificationPresenter to
 * SplashActivity.launchPresenter, a field that must be public because it is set from another
 * package.
 */
package app.activity.inject;

import launch.presenter.GeofenceAirportNotificationPresenter;

import au.com.valrevan.launch.view.activity.SplashActivity;

public final class SplashActivityInjector {
  public static void injectLaunchPresenter(SplashActivity instance,
      GeofenceAirportNotificationPresenter launchPresenter) {
    instance.launchPresenter = launchPresenter;
  }
}
