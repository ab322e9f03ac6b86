/*
 * Static helper that builds a BaseCategoryPresenter by forwarding five dependencies, in the same
 * order, to the TransactionPresenterFactory module's create, then passing the result through
 * eu.e_2.e. It holds no state.
 */
package app.transaction.factory;

import analytics2.Analytics;
import app.category2.BaseCategoryPresenter;
import app.core.FeatureFlags;
import app.payee3.PaymentModel;
import app.transaction3.TransactionRepositoryImpl;

public final class UpdateCategoryPresenterFactory implements eu.c_2<BaseCategoryPresenter> {
  public static BaseCategoryPresenter create(TransactionPresenterFactory module,
      TransactionRepositoryImpl payeeRepository, FeatureFlags featureFlagRepository,
      PaymentModel configRepository,
      fu.u_2 scheduler, Analytics analytics) {
    return eu.e_2.e(
        module.create(payeeRepository, featureFlagRepository, configRepository,
            scheduler, analytics));
  }
}
