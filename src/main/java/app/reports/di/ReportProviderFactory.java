/*
 * Turns an AccountReportFactory and four dependencies into a ReportListPresenter through the
 * static proxyCreatePresenter. That method calls the factory's createPresenter and passes the
 * result through e_2.e. The Factory's get() always throws UnsupportedOperationException.
 */
package app.reports.di;

import accounts2.AccountApi;

import analytics2.Analytics;

import app.accounts.presenter.ReportListPresenter;
import app.errors2.DefaultErrorHandler;

import dagger.internal.Factory;

import eu.e_2;

import fu.u_2;

public final class ReportProviderFactory implements Factory<ReportListPresenter> {
  // Not used: the components call the static method directly.
  @Override
  public ReportListPresenter get() {
    throw new UnsupportedOperationException();
  }

  public static ReportListPresenter proxyCreatePresenter(
      AccountReportFactory instance,
      AccountApi accountApi,
      u_2 scheduler,
      Analytics analytics,
      DefaultErrorHandler errorHandler) {
    return e_2.e(instance.createPresenter(accountApi, scheduler, analytics, errorHandler));
  }
}
