/*
 * Static setter storing a TaxResidencyPresenter in an AccountTypeFragment's presenter field.
 */
package app.ntb.view2;

import app.ntb.presenter.TaxResidencyPresenter;

public final class ContextFieldInjector {
  public static void injectContext(AccountTypeFragment instance, TaxResidencyPresenter context) {
    instance.presenter = context;
  }
}
