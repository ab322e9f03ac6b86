/*
 * Makes BelriViaViewModel objects from eight stored f_2 values. create() calls the private
 * constructor with the sources, and get() reads them and passes the results to newInstance(),
 * which forwards them to the BelriViaViewModel constructor. The argument order differs from the
 * sibling factories because resourceProvider and calculator come before repository and analytics.
 * That same order is kept in all four member lists within this class and must stay aligned.
 */
package app.termdeposit2;

import analytics2.Analytics;

import au.com.valrevan.banking.termdeposit.viewmodel.BelriViaViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

import app.core.FeatureFlags;

import app.util3.ResourceProvider;

import Gu.a_2;

import app.termdeposit.api.TermDepositRepository;

import app.auth.UserService2;

public final class DepositPayoutViewModelFactory implements c_2<BelriViaViewModel> {
  private final f_2<Analytics> context;

  private final f_2<u_2> ioScheduler;

  /**
   * Same type as ioScheduler; only its position, third here, tells the two apart, so reordering
   * them would still compile.
   */
  private final f_2<u_2> uiScheduler;

  private final f_2<a_2<String>> labelProvider;

  /**
   * Holds the FeatureFlags source despite its name and is passed fifth, right after labelProvider.
   */
  private final f_2<FeatureFlags> resourceProvider;

  private final f_2<UserService2> calculator;

  private final f_2<TermDepositRepository> repository;

  /**
   * Holds the ResourceProvider source and is the last argument everywhere in this class, while
   * context, the first, holds Analytics.
   */
  private final f_2<ResourceProvider> analytics;

  private DepositPayoutViewModelFactory(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<u_2> uiScheduler,
      f_2<a_2<String>> labelProvider,
      f_2<FeatureFlags> resourceProvider,
      f_2<UserService2> calculator,
      f_2<TermDepositRepository> repository,
      f_2<ResourceProvider> analytics) {
    this.context = context;
    this.ioScheduler = ioScheduler;
    this.uiScheduler = uiScheduler;
    this.labelProvider = labelProvider;
    this.resourceProvider = resourceProvider;
    this.calculator = calculator;
    this.repository = repository;
    this.analytics = analytics;
  }

  @Override
  public BelriViaViewModel get() {
    // A new BelriViaViewModel is built on every call from freshly read fields.
    return newInstance(
        context.get(),
        ioScheduler.get(),
        uiScheduler.get(),
        labelProvider.get(),
        resourceProvider.get(),
        calculator.get(),
        repository.get(),
        analytics.get());
  }

  public static DepositPayoutViewModelFactory create(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<u_2> uiScheduler,
      f_2<a_2<String>> labelProvider,
      f_2<FeatureFlags> resourceProvider,
      f_2<UserService2> calculator,
      f_2<TermDepositRepository> repository,
      f_2<ResourceProvider> analytics) {
    return new DepositPayoutViewModelFactory(
        context,
        ioScheduler,
        uiScheduler,
        labelProvider,
        resourceProvider,
        calculator,
        repository,
        analytics);
  }

  /**
   * Public static entry for callers that already have the eight values.
   */
  public static BelriViaViewModel newInstance(
      Analytics context,
      u_2 ioScheduler,
      u_2 uiScheduler,
      a_2<String> labelProvider,
      FeatureFlags resourceProvider,
      UserService2 calculator,
      TermDepositRepository repository,
      ResourceProvider analytics) {
    return new BelriViaViewModel(
        context,
        ioScheduler,
        uiScheduler,
        labelProvider,
        resourceProvider,
        calculator,
        repository,
        analytics);
  }
}
