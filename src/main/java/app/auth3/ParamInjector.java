/*
 * Static helper that assigns a SupportBottomSheetPresenter directly into an
 * AccountRecoveryActivity's presenter field.
 */
package app.auth3;

import recover.presenter.SupportBottomSheetPresenter;

public final class ParamInjector {
  public static void injectPresenter(AccountRecoveryActivity instance, SupportBottomSheetPresenter member) {
    instance.presenter = member;
  }
}
