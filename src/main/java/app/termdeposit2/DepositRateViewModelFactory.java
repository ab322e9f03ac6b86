/*
 * Produces NominateAccountToFundViewModel objects from nine stored f_2 values. create() builds a
 * factory around the sources through the private constructor. get() reads each source in field
 * order and passes the nine results to newInstance(), which hands them unchanged to the view model
 * constructor. No result is kept, so every get() gives a new view model built from the sources'
 * current values.
 */
package app.termdeposit2;

import analytics2.Analytics;

import au.com.valrevan.banking.termdeposit.viewmodel.NominateAccountToFundViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

import app.core.FeatureFlags;

import app.util3.ResourceProvider;

import Gu.a_2;

import app.termdeposit.api.TermDepositRepository;

import app.offset.OffsetApi;

public final class DepositRateViewModelFactory implements c_2<NominateAccountToFundViewModel> {
  private final f_2<Analytics> context;

  private final f_2<u_2> ioScheduler;

  /**
   * ioScheduler and uiScheduler have the same type, so the compiler does not catch a swap; keep
   * ioScheduler second and uiScheduler third in every list.
   */
  private final f_2<u_2> uiScheduler;

  /**
   * The only String input; it goes fourth, between the two u_2 values and labelProvider.
   */
  private final f_2<String> accountNumber;

  private final f_2<a_2<String>> labelProvider;

  private final f_2<TermDepositRepository> repository;

  private final f_2<ResourceProvider> analytics;

  /**
   * Holds FeatureFlags, while analytics holds ResourceProvider and context holds Analytics.
   */
  private final f_2<FeatureFlags> resourceProvider;

  /**
   * Named formatter but typed OffsetApi; it is the ninth and last argument.
   */
  private final f_2<OffsetApi> formatter;

  private DepositRateViewModelFactory(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<u_2> uiScheduler,
      f_2<String> accountNumber,
      f_2<a_2<String>> labelProvider,
      f_2<TermDepositRepository> repository,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider,
      f_2<OffsetApi> formatter) {
    this.context = context;
    this.ioScheduler = ioScheduler;
    this.uiScheduler = uiScheduler;
    this.accountNumber = accountNumber;
    this.labelProvider = labelProvider;
    this.repository = repository;
    this.analytics = analytics;
    this.resourceProvider = resourceProvider;
    this.formatter = formatter;
  }

  @Override
  public NominateAccountToFundViewModel get() {
    return newInstance(
        context.get(),
        ioScheduler.get(),
        uiScheduler.get(),
        accountNumber.get(),
        labelProvider.get(),
        repository.get(),
        analytics.get(),
        resourceProvider.get(),
        formatter.get());
  }

  public static DepositRateViewModelFactory create(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<u_2> uiScheduler,
      f_2<String> accountNumber,
      f_2<a_2<String>> labelProvider,
      f_2<TermDepositRepository> repository,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider,
      f_2<OffsetApi> formatter) {
    return new DepositRateViewModelFactory(
        context,
        ioScheduler,
        uiScheduler,
        accountNumber,
        labelProvider,
        repository,
        analytics,
        resourceProvider,
        formatter);
  }

  /**
   * Static, so the view model can be built from ready values without a factory instance.
   */
  public static NominateAccountToFundViewModel newInstance(
      Analytics context,
      u_2 ioScheduler,
      u_2 uiScheduler,
      String accountNumber,
      a_2<String> labelProvider,
      TermDepositRepository repository,
      ResourceProvider analytics,
      FeatureFlags resourceProvider,
      OffsetApi formatter) {
    return new NominateAccountToFundViewModel(
        context,
        ioScheduler,
        uiScheduler,
        accountNumber,
        labelProvider,
        repository,
        analytics,
        resourceProvider,
        formatter);
  }
}
