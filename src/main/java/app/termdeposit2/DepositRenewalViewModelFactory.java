/*
 * Builds LoadOrInitApplicationViewModel objects from nine stored f_2 values. create() reaches the
 * private constructor with the sources, get() reads every source and forwards the results to
 * newInstance(), and newInstance() calls the view model constructor in the same order. Every get()
 * returns a new object, and since all fields are final the factory itself never changes after
 * construction.
 */
package app.termdeposit2;

import analytics2.Analytics;

import au.com.valrevan.banking.termdeposit.viewmodel.LoadOrInitApplicationViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

import app.core.FeatureFlags;

import app.util3.ResourceProvider;

import Gu.a_2;

import app.termdeposit.api.TermDepositRepository;

public final class DepositRenewalViewModelFactory
    implements c_2<LoadOrInitApplicationViewModel> {
  private final f_2<Analytics> context;

  /**
   * ioScheduler and uiScheduler share a type, so position is the only guard between them.
   */
  private final f_2<u_2> ioScheduler;

  private final f_2<u_2> uiScheduler;

  /**
   * accountNumber and productCode are both f_2<String>, so swapping them anywhere in the lists
   * compiles without error; accountNumber must stay fourth and productCode fifth.
   */
  private final f_2<String> accountNumber;

  private final f_2<String> productCode;

  private final f_2<a_2<String>> labelProvider;

  private final f_2<TermDepositRepository> repository;

  /**
   * analytics holds ResourceProvider, resourceProvider holds FeatureFlags and context holds
   * Analytics; wire by type, not by name.
   */
  private final f_2<ResourceProvider> analytics;

  private final f_2<FeatureFlags> resourceProvider;

  private DepositRenewalViewModelFactory(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<u_2> uiScheduler,
      f_2<String> accountNumber,
      f_2<String> productCode,
      f_2<a_2<String>> labelProvider,
      f_2<TermDepositRepository> repository,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider) {
    this.context = context;
    this.ioScheduler = ioScheduler;
    this.uiScheduler = uiScheduler;
    this.accountNumber = accountNumber;
    this.productCode = productCode;
    this.labelProvider = labelProvider;
    this.repository = repository;
    this.analytics = analytics;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public LoadOrInitApplicationViewModel get() {
    return newInstance(
        context.get(),
        ioScheduler.get(),
        uiScheduler.get(),
        accountNumber.get(),
        productCode.get(),
        labelProvider.get(),
        repository.get(),
        analytics.get(),
        resourceProvider.get());
  }

  public static DepositRenewalViewModelFactory create(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<u_2> uiScheduler,
      f_2<String> accountNumber,
      f_2<String> productCode,
      f_2<a_2<String>> labelProvider,
      f_2<TermDepositRepository> repository,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider) {
    return new DepositRenewalViewModelFactory(
        context,
        ioScheduler,
        uiScheduler,
        accountNumber,
        productCode,
        labelProvider,
        repository,
        analytics,
        resourceProvider);
  }

  /**
   * Public and static, so callers with the nine values already in hand can skip the f_2 layer. For
   * example, passing productCode as the fourth argument would put it into the account number slot.
   */
  public static LoadOrInitApplicationViewModel newInstance(
      Analytics context,
      u_2 ioScheduler,
      u_2 uiScheduler,
      String accountNumber,
      String productCode,
      a_2<String> labelProvider,
      TermDepositRepository repository,
      ResourceProvider analytics,
      FeatureFlags resourceProvider) {
    return new LoadOrInitApplicationViewModel(
        context,
        ioScheduler,
        uiScheduler,
        accountNumber,
        productCode,
        labelProvider,
        repository,
        analytics,
        resourceProvider);
  }
}
