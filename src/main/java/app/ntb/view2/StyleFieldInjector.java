/*
 * Static setter storing a PersonalDetailsPresenter3 in an ExistingCustomerFragment's presenter
 * field.
 */
package app.ntb.view2;

import app.ntb.presenter.PersonalDetailsPresenter3;

public final class StyleFieldInjector {
  public static void injectStyle(ExistingCustomerFragment instance, PersonalDetailsPresenter3 style) {
    instance.presenter = style;
  }
}
