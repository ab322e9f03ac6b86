/*
 * Creates TDFundingAccountViewModel objects from eight stored f_2 values. create() builds the
 * factory through the private constructor, and get() reads each value at call time and hands the
 * results to newInstance(). newInstance() forwards them to the TDFundingAccountViewModel
 * constructor in the same order. Nothing is cached, so two get() calls return two distinct view
 * models.
 */
package app.termdeposit2;

import analytics2.Analytics;

import au.com.valrevan.banking.termdeposit.viewmodel.TDFundingAccountViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

import app.core.FeatureFlags;

import app.util3.ResourceProvider;

import Gu.a_2;

import app.termdeposit.api.TermDepositRepository;

public final class DepositTransferViewModelFactory
    implements c_2<TDFundingAccountViewModel> {
  private final f_2<Analytics> context;

  /**
   * ioScheduler and uiScheduler are both f_2<u_2>; the compiler does not check their order, second
   * then third.
   */
  private final f_2<u_2> ioScheduler;

  private final f_2<u_2> uiScheduler;

  /**
   * A String source whose value is read anew on each get() and passed fourth.
   */
  private final f_2<String> accountNumber;

  private final f_2<a_2<String>> labelProvider;

  private final f_2<TermDepositRepository> repository;

  /**
   * Holds ResourceProvider, while resourceProvider holds FeatureFlags and context holds Analytics;
   * wire by type.
   */
  private final f_2<ResourceProvider> analytics;

  private final f_2<FeatureFlags> resourceProvider;

  private DepositTransferViewModelFactory(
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

  /**
   * If any source's get() throws, the exception leaves this method and no view model is built.
   */
  @Override
  public TDFundingAccountViewModel get() {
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

  public static DepositTransferViewModelFactory create(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<u_2> uiScheduler,
      f_2<String> accountNumber,
      f_2<a_2<String>> labelProvider,
      f_2<TermDepositRepository> repository,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider) {
    return new DepositTransferViewModelFactory(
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
   * Static, so the view model can be built without a factory instance.
   */
  public static TDFundingAccountViewModel newInstance(
      Analytics context,
      u_2 ioScheduler,
      u_2 uiScheduler,
      String accountNumber,
      a_2<String> labelProvider,
      TermDepositRepository repository,
      ResourceProvider analytics,
      FeatureFlags resourceProvider) {
    return new TDFundingAccountViewModel(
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
