/*
 * Static setter storing an InvitePresenter in an ExistingCustomerFragment2's presenter field.
 */
package app.ntb.view2;

import app.ntb.presenter.InvitePresenter;

public final class AdapterFieldInjector {
  public static void injectAdapter(ExistingCustomerFragment2 instance, InvitePresenter adapter) {
    instance.presenter = adapter;
  }
}
