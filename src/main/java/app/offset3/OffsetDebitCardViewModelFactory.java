/*
 * Builds OffsetDebitCardViewModel instances from four f_2 holders that supply analytics, a
 * scheduler, resources and the offset application service. create stores the holders. Each get
 * reads all four and forwards them to provideInstance, which calls the constructor, so every call
 * yields a new view model.
 */
package app.offset3;

import analytics2.Analytics;

import app.offset2.OffsetApplicationService;

import app.util3.ResourceProvider;

import au.com.valrevan.banking.offset.viewmodel.OffsetDebitCardViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

public final class OffsetDebitCardViewModelFactory implements c_2<OffsetDebitCardViewModel> {
  /**
   * Holds the Analytics source; the name does not match its type.
   */
  private final f_2<Analytics> finalizerProvider;

  private final f_2<u_2> schedulerProvider;

  private final f_2<ResourceProvider> resourceProvider;

  private final f_2<OffsetApplicationService> serviceProvider;

  /**
   * The constructor is private, which leaves create as the only way to get a factory.
   */
  private OffsetDebitCardViewModelFactory(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<ResourceProvider> resourceProvider,
      f_2<OffsetApplicationService> serviceProvider) {
    this.finalizerProvider = finalizerProvider;
    this.schedulerProvider = schedulerProvider;
    this.resourceProvider = resourceProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public OffsetDebitCardViewModel get() {
    // Holders are read in declaration order, which matches the constructor's parameter order.
    return provideInstance(finalizerProvider.get(), schedulerProvider.get(), resourceProvider.get(), serviceProvider.get());
  }

  public static OffsetDebitCardViewModel provideInstance(
      Analytics analytics, u_2 scheduler,
      ResourceProvider resources,
      OffsetApplicationService service) {
    return new OffsetDebitCardViewModel(analytics, scheduler, resources, service);
  }

  public static OffsetDebitCardViewModelFactory create(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<ResourceProvider> resourceProvider,
      f_2<OffsetApplicationService> serviceProvider) {
    return new OffsetDebitCardViewModelFactory(finalizerProvider, schedulerProvider, resourceProvider, serviceProvider);
  }
}
