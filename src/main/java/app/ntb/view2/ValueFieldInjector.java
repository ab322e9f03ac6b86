/*
 * Static setter storing an ErrorPagePresenter in an ExistingCustomerDetailsFragment's presenter
 * field.
 */
package app.ntb.view2;

import app.ntb.presenter.ErrorPagePresenter;

public final class ValueFieldInjector {
  public static void injectValue(ExistingCustomerDetailsFragment instance,
      ErrorPagePresenter value) {
    instance.presenter = value;
  }
}
