/*
 * Builds OffsetSelectAccountHolderViewModel instances from four f_2 holders that supply analytics,
 * a scheduler, resources and the offset application service. create stores the holders. Each get
 * reads all four and forwards them to provideInstance, which calls the constructor. Every call
 * yields a new view model, and provideInstance can also be called with ready values.
 */
package app.offset3;

import analytics2.Analytics;

import app.offset2.OffsetApplicationService;

import app.util3.ResourceProvider;

import au.com.valrevan.banking.offset.viewmodel.OffsetSelectAccountHolderViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

public final class OffsetSelectAccountHolderViewModelFactory implements c_2<OffsetSelectAccountHolderViewModel> {
  /**
   * Supplies Analytics, whatever its name.
   */
  private final f_2<Analytics> finalizerProvider;

  private final f_2<u_2> schedulerProvider;

  private final f_2<ResourceProvider> resourceProvider;

  private final f_2<OffsetApplicationService> applicationProvider;

  /**
   * Private; create is the entry point.
   */
  private OffsetSelectAccountHolderViewModelFactory(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<ResourceProvider> resourceProvider,
      f_2<OffsetApplicationService> applicationProvider) {
    this.finalizerProvider = finalizerProvider;
    this.schedulerProvider = schedulerProvider;
    this.resourceProvider = resourceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OffsetSelectAccountHolderViewModel get() {
    // Holders are read in the constructor's order. Resources come before the service, the reverse
    // of the joint applicant factory.
    return provideInstance(finalizerProvider.get(), schedulerProvider.get(), resourceProvider.get(), applicationProvider.get());
  }

  public static OffsetSelectAccountHolderViewModel provideInstance(
      Analytics analytics, u_2 scheduler,
      ResourceProvider resources,
      OffsetApplicationService applicationService) {
    return new OffsetSelectAccountHolderViewModel(analytics, scheduler, resources, applicationService);
  }

  public static OffsetSelectAccountHolderViewModelFactory create(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<ResourceProvider> resourceProvider,
      f_2<OffsetApplicationService> applicationProvider) {
    return new OffsetSelectAccountHolderViewModelFactory(finalizerProvider, schedulerProvider, resourceProvider, applicationProvider);
  }
}
