/*
 * Builds TaxDetailsViewModel objects from eight stored f_2 values. create() captures the eight
 * sources in a new factory, and get() calls get() on each of them in declaration order and passes
 * the results to newInstance(). newInstance() forwards them unchanged to the TaxDetailsViewModel
 * constructor. The factory holds no other state, so every get() yields a fresh view model built
 * from whatever the sources return at that moment.
 */
package app.termdeposit2;

import analytics2.Analytics;

import au.com.valrevan.banking.termdeposit.viewmodel.TaxDetailsViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

import app.core.FeatureFlags;

import app.util3.ResourceProvider;

import Gu.a_2;

import app.ntb.NtbRepository;

import app.termdeposit.api.TermDepositRepository;

public final class DepositCloseViewModelFactory implements c_2<TaxDetailsViewModel> {
  /**
   * Field names do not match their types here: context holds the Analytics source, analytics holds
   * the ResourceProvider source and resourceProvider holds the FeatureFlags source. Keep the
   * positional order when editing.
   */
  private final f_2<Analytics> context;

  /**
   * ioScheduler and uiScheduler share the type f_2<u_2>, so swapping them still compiles; only
   * their position tells them apart.
   */
  private final f_2<u_2> ioScheduler;

  private final f_2<u_2> uiScheduler;

  private final f_2<a_2<String>> labelProvider;

  private final f_2<TermDepositRepository> repository;

  private final f_2<NtbRepository> currencyFormatter;

  private final f_2<ResourceProvider> analytics;

  private final f_2<FeatureFlags> resourceProvider;

  private DepositCloseViewModelFactory(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<u_2> uiScheduler,
      f_2<a_2<String>> labelProvider,
      f_2<TermDepositRepository> repository,
      f_2<NtbRepository> currencyFormatter,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider) {
    this.context = context;
    this.ioScheduler = ioScheduler;
    this.uiScheduler = uiScheduler;
    this.labelProvider = labelProvider;
    this.repository = repository;
    this.currencyFormatter = currencyFormatter;
    this.analytics = analytics;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TaxDetailsViewModel get() {
    return newInstance(
        context.get(),
        ioScheduler.get(),
        uiScheduler.get(),
        labelProvider.get(),
        repository.get(),
        currencyFormatter.get(),
        analytics.get(),
        resourceProvider.get());
  }

  public static DepositCloseViewModelFactory create(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<u_2> uiScheduler,
      f_2<a_2<String>> labelProvider,
      f_2<TermDepositRepository> repository,
      f_2<NtbRepository> currencyFormatter,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider) {
    return new DepositCloseViewModelFactory(
        context,
        ioScheduler,
        uiScheduler,
        labelProvider,
        repository,
        currencyFormatter,
        analytics,
        resourceProvider);
  }

  /**
   * Can be called directly with ready values, bypassing the stored sources; the arguments go to
   * the constructor in the same order they arrive.
   */
  public static TaxDetailsViewModel newInstance(
      Analytics context,
      u_2 ioScheduler,
      u_2 uiScheduler,
      a_2<String> labelProvider,
      TermDepositRepository repository,
      NtbRepository currencyFormatter,
      ResourceProvider analytics,
      FeatureFlags resourceProvider) {
    return new TaxDetailsViewModel(
        context,
        ioScheduler,
        uiScheduler,
        labelProvider,
        repository,
        currencyFormatter,
        analytics,
        resourceProvider);
  }
}
