/*
 * Static setter storing a BaseStepPresenter in an OpenAccountFragment's presenter field.
 */
package app.ntb.view2;

import app.ntb.presenter.BaseStepPresenter;

public final class ParserFieldInjector {
  public static void injectParser(OpenAccountFragment instance, BaseStepPresenter parser) {
    instance.presenter = parser;
  }
}
