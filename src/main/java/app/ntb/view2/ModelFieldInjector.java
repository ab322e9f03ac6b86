/*
 * Static setter storing a TaxResidencyPresenter2 in a BelriViaDetailsFragment's presenter field.
 */
package app.ntb.view2;

import app.ntb.presenter.TaxResidencyPresenter2;

public final class ModelFieldInjector {
  public static void injectModel(BelriViaDetailsFragment instance, TaxResidencyPresenter2 model) {
    instance.presenter = model;
  }
}
