/*
 * Stores view model factories for the closed accounts screen directly into fields of a
 * ClosedAccountsActivity, one static method per field.
 */
package app.inject.closedaccounts;

import au.com.valrevan.closedaccounts.view.activity.ClosedAccountsActivity;
import au.com.valrevan.closedaccounts.viewmodel.ClosedAccountDetailsViewModel;

import app.closedaccounts.ClosedAccountsViewModel;

import app.util3.ViewModelFactory2;

public final class ClosedAccountsInjector {

  /**
   * Each call overwrites whatever summary factory the activity held; the two methods write
   * separate fields, so their call order does not matter.
   */
  public static void injectSummaryViewModel(ClosedAccountsActivity activity,
      ViewModelFactory2<ClosedAccountsViewModel> summaryViewModel) {
    activity.closedAccountsViewModelFactory = summaryViewModel;
  }

  public static void injectDetailsViewModel(ClosedAccountsActivity activity,
      ViewModelFactory2<ClosedAccountDetailsViewModel> detailsViewModel) {
    activity.closedAccountDetailsViewModelFactory = detailsViewModel;
  }

}
