/*
 * Builds a TextInputPresenter by forwarding four dependencies, unchanged and in order, to the
 * ErrorPresenterFactory module's create, then passing the result through eu.e_2.e.
 */
package app.transaction.factory;

import analytics2.Analytics;
import app.category2.TextInputPresenter;
import app.errors2.DefaultErrorHandler;
import app.payee3.PaymentManager;

public final class UpdateEndToEndIdPresenterFactory implements eu.c_2<TextInputPresenter> {
  public static TextInputPresenter create(ErrorPresenterFactory module,
      PaymentManager configRepository, fu.u_2 scheduler, Analytics analytics,
      DefaultErrorHandler defaultErrorHandler) {
    return eu.e_2.e(module.create(configRepository, scheduler, analytics,
        defaultErrorHandler));
  }
}
