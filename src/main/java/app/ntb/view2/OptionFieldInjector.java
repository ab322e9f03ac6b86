/*
 * Static setter storing a TfnPresenter in a TfnInputFragment's presenter field.
 */
package app.ntb.view2;

import app.ntb.presenter.TfnPresenter;

public final class OptionFieldInjector {
  public static void injectOption(TfnInputFragment instance, TfnPresenter option) {
    instance.presenter = option;
  }
}
