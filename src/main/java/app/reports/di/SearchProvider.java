/*
 * Turns a ReportPresenterFactory and eleven dependencies into a FormPresenter through the static
 * proxyCreatePresenter. The Factory's get() always throws UnsupportedOperationException.
 */
package app.reports.di;

import analytics2.Analytics;

import app.accounts.presenter.FormPresenter;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.errors2.StatementErrorMessages;
import app.transactions2.TransactionRepository;
import app.util3.ResourceProvider;

import au.com.valrevan.miawrepository.aichat.MiawRepository;
import au.com.valrevan.repository.profile.model.SearchAddressRepository;
import au.com.valrevan.search.model.SearchModel;

import dagger.internal.Factory;

import eu.e_2;

import fu.u_2;

import reports.ReportService;

public final class SearchProvider implements Factory<FormPresenter> {
  // Not used: the components call the static method directly.
  @Override
  public FormPresenter get() {
    throw new UnsupportedOperationException();
  }

  public static FormPresenter proxyCreatePresenter(
      ReportPresenterFactory instance,
      ReportService reportService,
      SearchAddressRepository searchAddressRepository,
      TransactionRepository transactionRepository,
      TimeProvider timeProvider,
      u_2 scheduler,
      Analytics analyticsTracker,
      SearchModel searchModel,
      StatementErrorMessages statementErrorMessages,
      ResourceProvider resourceProvider,
      FeatureFlags featureFlags,
      MiawRepository miawRepository) {
    // Arguments reach createPresenter in the order they are received, and the result goes through
    // e_2.e before it is returned. The analyticsTracker parameter is typed Analytics, and
    // GenerateReportComponent fills it with appComponent.analytics().
    return e_2.e(instance.createPresenter(reportService, searchAddressRepository, transactionRepository, timeProvider, scheduler, analyticsTracker, searchModel, statementErrorMessages, resourceProvider, featureFlags, miawRepository));
  }
}
