/*
 * Builds a DescriptionInputPresenter by forwarding six dependencies to the PaymentPresenterFactory
 * module's create and passing the result through eu.e_2.e. Feature flags are the last argument
 * here; callers must keep that order.
 */
package app.transaction.factory;

import analytics2.Analytics;
import app.category2.DescriptionInputPresenter;
import app.core.FeatureFlags;
import app.errors2.DefaultErrorHandler;
import app.payee3.PaymentModel;
import app.transaction3.TransactionRepositoryImpl;

public final class UpdateNotesPresenterFactory implements eu.c_2<DescriptionInputPresenter> {
  public static DescriptionInputPresenter create(PaymentPresenterFactory module,
      TransactionRepositoryImpl payeeRepository, PaymentModel configRepository, fu.u_2 scheduler,
      Analytics analytics, DefaultErrorHandler defaultErrorHandler,
      FeatureFlags featureFlagRepository) {
    return eu.e_2.e(
        module.create(payeeRepository, configRepository, scheduler, analytics,
            defaultErrorHandler, featureFlagRepository));
  }
}
