/*
 * Static setter storing a SimplePresenter in an ApplicationErrorFragment2's presenter field.
 */
package app.ntb.view2;

import app.ntb.presenter.SimplePresenter;

public final class ProviderFieldInjector {
  public static void injectProvider(ApplicationErrorFragment2 instance, SimplePresenter provider) {
    instance.presenter = provider;
  }
}
