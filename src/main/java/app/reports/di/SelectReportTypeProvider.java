/*
 * Turns a SelectReportTypePresenterFactory and six dependencies into a ReportSelectionPresenter
 * through the static proxyCreatePresenter. The Factory's get() always throws
 * UnsupportedOperationException.
 */
package app.reports.di;

import analytics2.Analytics;

import app.accounts.presenter.ReportSelectionPresenter;
import app.core.FeatureFlags;

import au.com.valrevan.miawrepository.aichat.MiawRepository;

import dagger.internal.Factory;

import eu.e_2;

import fu.u_2;

import reports.ReportService;

public final class SelectReportTypeProvider implements Factory<ReportSelectionPresenter> {
  // Not used: the components call the static method directly.
  @Override
  public ReportSelectionPresenter get() {
    throw new UnsupportedOperationException();
  }

  public static ReportSelectionPresenter proxyCreatePresenter(
      SelectReportTypePresenterFactory instance,
      ReportService reportService,
      u_2 scheduler,
      u_2 uiScheduler,
      Analytics analyticsTracker,
      FeatureFlags featureFlags,
      MiawRepository miawRepository) {
    // Both scheduler and uiScheduler are typed u_2 and reach createPresenter in that order, so
    // their position here and at every call site is what tells them apart. The result passes
    // through e_2.e.
    return e_2.e(instance.createPresenter(reportService, scheduler, uiScheduler, analyticsTracker, featureFlags, miawRepository));
  }
}
