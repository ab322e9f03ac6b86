/*
 * Builds OffsetHomeLoanSelectionViewModel instances from four f_2 holders for analytics, a
 * scheduler, resources and the offset application service. create stores them. Each get reads all
 * four and passes them to provideInstance, which calls the constructor. Calls share nothing beyond
 * what the holders return.
 */
package app.offset3;

import analytics2.Analytics;

import au.com.valrevan.banking.offset.viewmodel.OffsetHomeLoanSelectionViewModel;

import app.offset2.OffsetApplicationService;

import app.util3.ResourceProvider;

import eu.c_2;
import eu.f_2;

import fu.u_2;

public final class OffsetFactory implements c_2<OffsetHomeLoanSelectionViewModel> {
  /**
   * Supplies Analytics, not a finalizer, as its type shows.
   */
  private final f_2<Analytics> finalizerProvider;

  private final f_2<u_2> schedulerProvider;

  private final f_2<ResourceProvider> resourceProvider;

  private final f_2<OffsetApplicationService> applicationProvider;

  /**
   * Private, so create is the only way to make a factory.
   */
  private OffsetFactory(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<ResourceProvider> resourceProvider,
      f_2<OffsetApplicationService> applicationProvider) {
    this.finalizerProvider = finalizerProvider;
    this.schedulerProvider = schedulerProvider;
    this.resourceProvider = resourceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OffsetHomeLoanSelectionViewModel get() {
    // Read order follows the constructor. get does no caching, so each call returns a new view
    // model.
    return provideInstance(finalizerProvider.get(), schedulerProvider.get(), resourceProvider.get(), applicationProvider.get());
  }

  public static OffsetHomeLoanSelectionViewModel provideInstance(
      Analytics analytics, u_2 scheduler,
      ResourceProvider resources,
      OffsetApplicationService applicationService) {
    return new OffsetHomeLoanSelectionViewModel(analytics, scheduler, resources, applicationService);
  }

  public static OffsetFactory create(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<ResourceProvider> resourceProvider,
      f_2<OffsetApplicationService> applicationProvider) {
    return new OffsetFactory(finalizerProvider, schedulerProvider, resourceProvider, applicationProvider);
  }
}
