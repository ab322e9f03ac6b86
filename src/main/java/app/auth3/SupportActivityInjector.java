/*
 * Static helper that assigns an AbstractSheetPresenter directly into a SupportActivity's presenter
 * field.
 */
package app.auth3;

import recover.presenter.AbstractSheetPresenter;

public final class SupportActivityInjector {
  public static void injectPresenter(SupportActivity instance, AbstractSheetPresenter member) {
    instance.presenter = member;
  }
}
