/*
 * Sets the two view model factories on a CdrManageSecondarySharingActivity by writing its fields
 * directly; each method sets one field, and the two may be called in either order.
 */
package app.jalvizo;

import app.cdr.secondary.CdrChangeUserPermissionViewModel;
import app.cdr.secondary.CdrSecondarySharingViewModel;

import au.com.valrevan.banking.securitysettings.cdr.secondary.view.CdrManageSecondarySharingActivity;

import app.util3.ViewModelFactory2;

public final class CdrSecondarySharingInjector {
  /**
   * These fields are written from another package, so they must be public on the activity.
   */
  public static void injectCdrChangeUserPermissionViewModelFactory(CdrManageSecondarySharingActivity instance,
      ViewModelFactory2<CdrChangeUserPermissionViewModel> factory) {
    instance.cdrChangeUserPermissionViewModelFactory = factory;
  }

  public static void injectCdrSecondarySharingViewModelFactory(CdrManageSecondarySharingActivity instance,
      ViewModelFactory2<CdrSecondarySharingViewModel> factory) {
    instance.cdrSecondarySharingViewModelFactory = factory;
  }
}
