/*
 * Creates an InvitePresenter by forwarding every argument, in order, to
 * NtbPresenterModule.createIoPresenter and returning the result via eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.InvitePresenter;
import analytics2.Analytics;
import app.errors2.MacErrorInspector;
import app.auth.UserService2;
import app.core.FeatureFlags;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public final class BillingServiceFactory implements eu.c_2<InvitePresenter> {
  /**
   * ioScheduler and service share the type fu.u_2, so swapping them would still compile; their
   * order is what the module sees.
   */
  public static InvitePresenter provide(NtbPresenterModule module, Analytics mainScheduler,
      fu.u_2 ioScheduler, fu.u_2 service, MacErrorInspector service2,
      UserService2 service3, FeatureFlags service4, ApplicationResourceProvider factory) {
    return eu.e_2.e(
        module.createIoPresenter(mainScheduler, ioScheduler, service, service2, service3, service4,
            factory));
  }
}
