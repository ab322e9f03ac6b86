/*
 * Writes a view model factory into the quick view activity's field; this factory type comes from
 * app.util3, not app.biometric2.
 */
package app.menu.injection;

import au.com.valrevan.calterex.activity.AccountsQuickViewActivity;

import app.util3.ViewModelFactory;
import profiles2.AccountsQuickViewViewModel;

public final class AccountsQuickViewInjector {
  public static void setDependency(AccountsQuickViewActivity target,
      ViewModelFactory<AccountsQuickViewViewModel> viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
