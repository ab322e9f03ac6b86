/*
 * Static setter storing a BaseAccountPresenter in an OpenAccountStepFragment's presenter field.
 */
package app.ntb.view2;

import app.ntb.presenter.BaseAccountPresenter;

public final class FormFieldInjector {
  public static void injectForm(OpenAccountStepFragment instance, BaseAccountPresenter form) {
    instance.presenter = form;
  }
}
