/*
 * Builds a SecurityToggleBasePresenter by handing six services to
 * AccountNotificationModule.provideSecurityToggleBasePresenter. If the module returns null,
 * checkNotNullFromProvides throws instead of passing null to whoever asked for the presenter.
 */
package app.securitysettings.di;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.authenticator.AuthenticatorAppProvider;
import app.errors2.DefaultErrorHandler;
import app.notification.service.NotificationService2;
import fu.Scheduler;
import connecteddevices.SecurityToggleBasePresenter;

public final class SecurityPresenterFactory {
  public static SecurityToggleBasePresenter providePresenter(
      AccountNotificationModule instance,
      NotificationService2 notificationService,
      AccountApi accountService,
      AuthenticatorAppProvider toggleAuthenticatorApp,
      DefaultErrorHandler errorHandler,
      Scheduler scheduler,
      Analytics analytics) {
    // The six arguments go to the module in the same order they arrive here.
    return checkNotNullFromProvides(
        instance.provideSecurityToggleBasePresenter(
            notificationService, accountService, toggleAuthenticatorApp, errorHandler, scheduler, analytics))
    ;
  }
}
