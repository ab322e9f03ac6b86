/*
 * Supplies TDOfferSelectionViewModel objects built from seven stored f_2 values. create() wraps
 * the sources in a new factory through the private constructor. get() reads each one in field
 * order and passes the results to newInstance(), which calls the view model constructor with them
 * in the same order. No value is cached between calls.
 */
package app.termdeposit2;

import analytics2.Analytics;

import au.com.valrevan.banking.termdeposit.viewmodel.TDOfferSelectionViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

import app.core.FeatureFlags;

import app.util3.ResourceProvider;

import Gu.a_2;

import app.offers.OfferRepository;

public final class DepositInterestViewModelFactory
    implements c_2<TDOfferSelectionViewModel> {
  /**
   * As in the other factories here, context carries Analytics, analytics carries ResourceProvider
   * and resourceProvider carries FeatureFlags.
   */
  private final f_2<Analytics> context;

  private final f_2<u_2> ioScheduler;

  /**
   * A String source whose current value is read on every get(), so separate calls can see
   * different account numbers if the source returns different values.
   */
  private final f_2<String> accountNumber;

  private final f_2<a_2<String>> labelProvider;

  private final f_2<ResourceProvider> analytics;

  private final f_2<FeatureFlags> resourceProvider;

  /**
   * Named validator but typed OfferRepository; it is the last argument at every stage.
   */
  private final f_2<OfferRepository> validator;

  private DepositInterestViewModelFactory(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<String> accountNumber,
      f_2<a_2<String>> labelProvider,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider,
      f_2<OfferRepository> validator) {
    this.context = context;
    this.ioScheduler = ioScheduler;
    this.accountNumber = accountNumber;
    this.labelProvider = labelProvider;
    this.analytics = analytics;
    this.resourceProvider = resourceProvider;
    this.validator = validator;
  }

  @Override
  public TDOfferSelectionViewModel get() {
    return newInstance(
        context.get(),
        ioScheduler.get(),
        accountNumber.get(),
        labelProvider.get(),
        analytics.get(),
        resourceProvider.get(),
        validator.get());
  }

  public static DepositInterestViewModelFactory create(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<String> accountNumber,
      f_2<a_2<String>> labelProvider,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider,
      f_2<OfferRepository> validator) {
    return new DepositInterestViewModelFactory(
        context,
        ioScheduler,
        accountNumber,
        labelProvider,
        analytics,
        resourceProvider,
        validator);
  }

  /**
   * Static and stateless, so it can build a view model without any factory instance.
   */
  public static TDOfferSelectionViewModel newInstance(
      Analytics context,
      u_2 ioScheduler,
      String accountNumber,
      a_2<String> labelProvider,
      ResourceProvider analytics,
      FeatureFlags resourceProvider,
      OfferRepository validator) {
    return new TDOfferSelectionViewModel(
        context,
        ioScheduler,
        accountNumber,
        labelProvider,
        analytics,
        resourceProvider,
        validator);
  }
}
