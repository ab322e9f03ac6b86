/*
 * Obtains a PinSetupPresenter from PresenterModule.provideRsaPresenter, forwarding the six
 * services in the same order.
 */
package app.di5;

import analytics2.Analytics;
import app.di.AppComponentFactory;
import app.login.onboarding.PinSetupPresenter;
import app.session.SessionManager;
import app.token.TokenProvider;
import app.auth.UserService2;
import eu.Factory;
import dagger.internal.Preconditions;
import app.account.MacUserAccountRepository;

public final class AccountServiceFactory implements Factory<PinSetupPresenter> {
  public static PinSetupPresenter provide(
      PresenterModule module,
      AppComponentFactory appComponentFactory,
      SessionManager sessionManager,
      UserService2 userRepository,
      TokenProvider tokenProvider,
      MacUserAccountRepository macUserAccountRepository,
      Analytics analytics) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // the failure surfaces here instead of inside whatever receives the presenter.
    return Preconditions.checkNotNullFromProvides(module.provideRsaPresenter(
        appComponentFactory,
        sessionManager,
        userRepository,
        tokenProvider,
        macUserAccountRepository,
        analytics));
  }
}
