package app.dashboard.listener;

import app.accounts.presenter.ReportListPresenter;

import au.com.valrevan.reports.view.activity.AccountPickerActivity;

/**
 * The presenter setter of AccountPickerActivity, which AccountPickerComponent calls.
 */
public final class ReportListInjector {
  public static void inject(AccountPickerActivity instance, ReportListPresenter presenter) {
    instance.presenter = presenter;
  }
}
