/*
 * Builds ExploreYourOptionsViewModel instances from eight stored f_2 fields. create stores the
 * fields. Each get() call reads every field's get() and passes the results, in a fixed order, to
 * newViewModel, which calls the constructor. Nothing is cached here, so every get() yields a new
 * view model. newViewModel is public and static, so a caller that already holds the eight values
 * can build the view model without the fields.
 */
package app.payee4;

import analytics2.Analytics;

import au.com.valrevan.banking.termdeposit.viewmodel.ExploreYourOptionsViewModel;

import app.core.FeatureFlags;

import app.termdeposit.api.TermDepositRepository;

import app.util3.ResourceProvider;

import eu.c_2;
import eu.f_2;

import fu.u_2;

import Gu.a_2;

public final class ViewModelFactory implements c_2<ExploreYourOptionsViewModel> {
  private final f_2<Analytics> analyticsProvider;

  private final f_2<u_2> primaryProvider;

  private final f_2<u_2> secondaryProvider;

  private final f_2<String> titleProvider;

  private final f_2<a_2<String>> listProvider;

  /**
   * Despite their names, this field supplies the TermDepositRepository, resourcesProvider supplies
   * the FeatureFlags and dispatcherProvider supplies the ResourceProvider.
   */
  private final f_2<TermDepositRepository> formatterProvider;

  private final f_2<FeatureFlags> resourcesProvider;

  private final f_2<ResourceProvider> dispatcherProvider;

  /**
   * The constructor is private, so code outside this class gets an instance only through create.
   */
  private ViewModelFactory(f_2<Analytics> analyticsProvider,
      f_2<u_2> primaryProvider, f_2<u_2> secondaryProvider,
      f_2<String> titleProvider, f_2<a_2<String>> listProvider,
      f_2<TermDepositRepository> formatterProvider, f_2<FeatureFlags> resourcesProvider,
      f_2<ResourceProvider> dispatcherProvider) {
    this.analyticsProvider = analyticsProvider;
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
    this.titleProvider = titleProvider;
    this.listProvider = listProvider;
    this.formatterProvider = formatterProvider;
    this.resourcesProvider = resourcesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ExploreYourOptionsViewModel get() {
    // Arguments are matched by position. primaryProvider and secondaryProvider share the type u_2,
    // so swapping them would still compile but would hand the view model its inputs the other way
    // round.
    return newViewModel(analyticsProvider.get(), primaryProvider.get(), secondaryProvider.get(), titleProvider.get(), listProvider.get(), formatterProvider.get(), resourcesProvider.get(), dispatcherProvider.get());
  }

  public static ViewModelFactory create(f_2<Analytics> analyticsProvider,
      f_2<u_2> primaryProvider, f_2<u_2> secondaryProvider,
      f_2<String> titleProvider, f_2<a_2<String>> listProvider,
      f_2<TermDepositRepository> formatterProvider, f_2<FeatureFlags> resourcesProvider,
      f_2<ResourceProvider> dispatcherProvider) {
    return new ViewModelFactory(analyticsProvider, primaryProvider, secondaryProvider, titleProvider, listProvider, formatterProvider, resourcesProvider, dispatcherProvider);
  }

  public static ExploreYourOptionsViewModel newViewModel(Analytics analytics,
      u_2 primary, u_2 secondary, String title, a_2<String> list,
      TermDepositRepository formatter, FeatureFlags resources, ResourceProvider dispatcher) {
    // Values pass to the constructor unchanged and in the same order, with no null checks here.
    return new ExploreYourOptionsViewModel(analytics, primary, secondary, title, list, formatter, resources, dispatcher);
  }
}
