/*
 * Creates BelriViaCountriesViewModel objects from six stored f_2 values. The private constructor
 * is reached only through create(). get() pulls the current value from each source and forwards
 * them to newInstance(), which calls the view model constructor. Unlike several sibling factories,
 * this one stores a single u_2 source, ioScheduler, and no account number or repository.
 */
package app.termdeposit2;

import analytics2.Analytics;

import au.com.valrevan.banking.termdeposit.viewmodel.BelriViaCountriesViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

import app.core.FeatureFlags;

import app.util3.ResourceProvider;

import Gu.a_2;

import app.auth.UserService2;

public final class DepositDetailsViewModelFactory
    implements c_2<BelriViaCountriesViewModel> {
  /**
   * context holds the Analytics source, while analytics holds ResourceProvider and
   * resourceProvider holds FeatureFlags; match by type when wiring.
   */
  private final f_2<Analytics> context;

  private final f_2<u_2> ioScheduler;

  private final f_2<a_2<String>> labelProvider;

  /**
   * Typed UserService2 despite its name; its value becomes the fourth constructor argument.
   */
  private final f_2<UserService2> calculator;

  private final f_2<ResourceProvider> analytics;

  private final f_2<FeatureFlags> resourceProvider;

  private DepositDetailsViewModelFactory(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<a_2<String>> labelProvider,
      f_2<UserService2> calculator,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider) {
    this.context = context;
    this.ioScheduler = ioScheduler;
    this.labelProvider = labelProvider;
    this.calculator = calculator;
    this.analytics = analytics;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public BelriViaCountriesViewModel get() {
    // Each call reads all six fields and returns a new BelriViaCountriesViewModel.
    return newInstance(
        context.get(),
        ioScheduler.get(),
        labelProvider.get(),
        calculator.get(),
        analytics.get(),
        resourceProvider.get());
  }

  /**
   * Stores the given references as they are, with no null check, so a null source only fails with
   * a NullPointerException later, when get() calls it.
   */
  public static DepositDetailsViewModelFactory create(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<a_2<String>> labelProvider,
      f_2<UserService2> calculator,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider) {
    return new DepositDetailsViewModelFactory(
        context, ioScheduler, labelProvider, calculator, analytics, resourceProvider);
  }

  public static BelriViaCountriesViewModel newInstance(
      Analytics context,
      u_2 ioScheduler,
      a_2<String> labelProvider,
      UserService2 calculator,
      ResourceProvider analytics,
      FeatureFlags resourceProvider) {
    // Argument order must match the BelriViaCountriesViewModel constructor exactly.
    return new BelriViaCountriesViewModel(
        context, ioScheduler, labelProvider, calculator, analytics, resourceProvider);
  }
}
