/*
 * Produces an ActivityLauncher by asking AppModule3.provideActivityLauncher to combine a
 * SessionManager and an Analytics instance. Each of these is pulled from an f_2 holder on every
 * get() call and routed through the static provideAccount.
 */
package app.di3;

import activity.ActivityLauncher;
import analytics2.Analytics;
import app.session.SessionManager;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class AccountSessionFactory implements c_2<ActivityLauncher> {
  private final AppModule3 module;

  private final f_2<SessionManager> requestContextProvider;

  /**
   * Holds Analytics values despite its name; it feeds the second argument of
   * provideActivityLauncher.
   */
  private final f_2<Analytics> sessionTokenProvider;

  private AccountSessionFactory(AppModule3 module,
      f_2<SessionManager> requestContextProvider,
      f_2<Analytics> sessionTokenProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
    this.sessionTokenProvider = sessionTokenProvider;
  }

  @Override
  public ActivityLauncher get() {
    return provideAccount(module, requestContextProvider.get(), sessionTokenProvider.get());
  }

  public static AccountSessionFactory create(AppModule3 module,
      f_2<SessionManager> requestContextProvider,
      f_2<Analytics> sessionTokenProvider) {
    return new AccountSessionFactory(module, requestContextProvider, sessionTokenProvider);
  }

  public static ActivityLauncher provideAccount(AppModule3 instance,
      SessionManager sessionManager, Analytics analytics) {
    // The module's launcher is handed to e_2.e, and that call's result is returned.
    return e_2.e(instance.provideActivityLauncher(sessionManager, analytics));
  }
}
