/*
 * Static setter storing a CustomerTypePresenter in a SecondApplicantTypeFragment2's presenter
 * field.
 */
package app.ntb.view2;

import app.ntb.presenter.CustomerTypePresenter;

public final class ListenerFieldInjector {
  public static void injectListener(SecondApplicantTypeFragment2 instance,
      CustomerTypePresenter listener) {
    instance.presenter = listener;
  }
}
