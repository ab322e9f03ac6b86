/*
 * Static setter storing a BasePersonalDetailsPresenter in a SecondApplicantTypeFragment's
 * presenter field.
 */
package app.ntb.view2;

import app.ntb.presenter.BasePersonalDetailsPresenter;

public final class MapperFieldInjector {
  public static void injectMapper(SecondApplicantTypeFragment instance,
      BasePersonalDetailsPresenter mapper) {
    instance.presenter = mapper;
  }
}
