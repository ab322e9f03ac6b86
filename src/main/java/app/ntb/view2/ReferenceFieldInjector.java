/*
 * Static setter storing an ApplicationListPresenter in a SelectJointAccountHolderFragment's
 * presenter field.
 */
package app.ntb.view2;

import app.ntb.presenter.ApplicationListPresenter;

public final class ReferenceFieldInjector {
  public static void injectReference(SelectJointAccountHolderFragment instance,
      ApplicationListPresenter reference) {
    instance.presenter = reference;
  }
}
