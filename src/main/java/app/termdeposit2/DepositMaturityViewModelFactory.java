/*
 * Builds TaxStatusViewModel objects from six stored f_2 values. create() makes a factory around
 * them, get() reads each value at call time, and newInstance() passes them in order to the
 * TaxStatusViewModel constructor. Each get() returns a new object, and the factory keeps no other
 * state.
 */
package app.termdeposit2;

import analytics2.Analytics;

import au.com.valrevan.banking.termdeposit.viewmodel.TaxStatusViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

import app.core.FeatureFlags;

import app.util3.ResourceProvider;

import Gu.a_2;

public final class DepositMaturityViewModelFactory implements c_2<TaxStatusViewModel> {
  /**
   * context holds Analytics, analytics holds ResourceProvider and resourceProvider holds
   * FeatureFlags.
   */
  private final f_2<Analytics> context;

  /**
   * ioScheduler and uiScheduler are both f_2<u_2>, so the compiler cannot catch a swap; the
   * constructor, create(), get() and newInstance() all list ioScheduler first.
   */
  private final f_2<u_2> ioScheduler;

  private final f_2<u_2> uiScheduler;

  private final f_2<a_2<String>> labelProvider;

  private final f_2<ResourceProvider> analytics;

  private final f_2<FeatureFlags> resourceProvider;

  private DepositMaturityViewModelFactory(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<u_2> uiScheduler,
      f_2<a_2<String>> labelProvider,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider) {
    this.context = context;
    this.ioScheduler = ioScheduler;
    this.uiScheduler = uiScheduler;
    this.labelProvider = labelProvider;
    this.analytics = analytics;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TaxStatusViewModel get() {
    return newInstance(
        context.get(),
        ioScheduler.get(),
        uiScheduler.get(),
        labelProvider.get(),
        analytics.get(),
        resourceProvider.get());
  }

  public static DepositMaturityViewModelFactory create(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<u_2> uiScheduler,
      f_2<a_2<String>> labelProvider,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider) {
    return new DepositMaturityViewModelFactory(
        context, ioScheduler, uiScheduler, labelProvider, analytics, resourceProvider);
  }

  /**
   * Usable without a factory when the six values are already at hand.
   */
  public static TaxStatusViewModel newInstance(
      Analytics context,
      u_2 ioScheduler,
      u_2 uiScheduler,
      a_2<String> labelProvider,
      ResourceProvider analytics,
      FeatureFlags resourceProvider) {
    return new TaxStatusViewModel(
        context, ioScheduler, uiScheduler, labelProvider, analytics, resourceProvider);
  }
}
