/*
 * Builds OpenTDAccountViewModel objects from eight stored f_2 values. The constructor is private,
 * so create() is the entry point. get() reads the eight sources in field order and passes the
 * results to newInstance(), which forwards them to the OpenTDAccountViewModel constructor. All
 * fields are final and nothing is cached, so each get() yields a fresh view model from the
 * sources' current values.
 */
package app.termdeposit2;

import analytics2.Analytics;

import au.com.valrevan.banking.termdeposit.viewmodel.OpenTDAccountViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

import app.core.FeatureFlags;

import app.util3.ResourceProvider;

import Gu.a_2;

import app.termdeposit.api.TermDepositRepository;

public final class OpenTDAccountViewModelFactory implements c_2<OpenTDAccountViewModel> {
  private final f_2<Analytics> context;

  private final f_2<u_2> ioScheduler;

  /**
   * Shares the f_2<u_2> type with ioScheduler, so only its third position separates them.
   */
  private final f_2<u_2> uiScheduler;

  private final f_2<String> accountNumber;

  /**
   * Its current value is fetched on each get() and passed fifth, after the account number.
   */
  private final f_2<a_2<String>> labelProvider;

  private final f_2<TermDepositRepository> repository;

  private final f_2<ResourceProvider> analytics;

  /**
   * Holds FeatureFlags despite its name; analytics holds ResourceProvider and context holds
   * Analytics.
   */
  private final f_2<FeatureFlags> resourceProvider;

  /**
   * Stores the references without checks, so a null source surfaces as a NullPointerException only
   * when get() calls it.
   */
  private OpenTDAccountViewModelFactory(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<u_2> uiScheduler,
      f_2<String> accountNumber,
      f_2<a_2<String>> labelProvider,
      f_2<TermDepositRepository> repository,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider) {
    this.context = context;
    this.ioScheduler = ioScheduler;
    this.uiScheduler = uiScheduler;
    this.accountNumber = accountNumber;
    this.labelProvider = labelProvider;
    this.repository = repository;
    this.analytics = analytics;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public OpenTDAccountViewModel get() {
    return newInstance(
        context.get(),
        ioScheduler.get(),
        uiScheduler.get(),
        accountNumber.get(),
        labelProvider.get(),
        repository.get(),
        analytics.get(),
        resourceProvider.get());
  }

  public static OpenTDAccountViewModelFactory create(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<u_2> uiScheduler,
      f_2<String> accountNumber,
      f_2<a_2<String>> labelProvider,
      f_2<TermDepositRepository> repository,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider) {
    return new OpenTDAccountViewModelFactory(
        context,
        ioScheduler,
        uiScheduler,
        accountNumber,
        labelProvider,
        repository,
        analytics,
        resourceProvider);
  }

  /**
   * Static, for callers that already hold the eight values.
   */
  public static OpenTDAccountViewModel newInstance(
      Analytics context,
      u_2 ioScheduler,
      u_2 uiScheduler,
      String accountNumber,
      a_2<String> labelProvider,
      TermDepositRepository repository,
      ResourceProvider analytics,
      FeatureFlags resourceProvider) {
    return new OpenTDAccountViewModel(
        context,
        ioScheduler,
        uiScheduler,
        accountNumber,
        labelProvider,
        repository,
        analytics,
        resourceProvider);
  }
}
