/*
 * Builds OffsetConfirmationViewModel instances from eight stored f_2 holders. create wraps the
 * holders in a new factory. get reads each holder once per call and hands the values to
 * provideInstance, which calls the view model constructor with them in the same order.
 * provideInstance is static, so the view model can be built from ready values without a factory.
 */
package app.offset3;

import analytics2.Analytics;

import app.clock.TimeProvider;

import app.errors2.ErrorInspector;

import app.offers.OfferRepository;

import app.offset2.OffsetApplicationService;

import app.util3.ResourceProvider;

import au.com.valrevan.banking.offset.viewmodel.OffsetConfirmationViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

import payments.permissions.PaymentPermissionSource;

public final class HandlerFactory implements c_2<OffsetConfirmationViewModel> {
  /**
   * Supplies the Analytics instance, which is the first constructor argument, despite the field
   * name.
   */
  private final f_2<Analytics> finalizerProvider;

  private final f_2<u_2> schedulerProvider;

  private final f_2<ResourceProvider> resourceProvider;

  private final f_2<ErrorInspector> inspectorProvider;

  private final f_2<PaymentPermissionSource> permissionSourceProvider;

  private final f_2<TimeProvider> timeProvider;

  private final f_2<OfferRepository> offerRepositoryProvider;

  private final f_2<OffsetApplicationService> offsetApplicationServiceProvider;

  /**
   * Parameter order here, in create and in provideInstance must stay aligned. The holders are
   * stored without checks, so a null holder only fails with a NullPointerException when get is
   * called.
   */
  private HandlerFactory(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<ResourceProvider> resourceProvider,
      f_2<ErrorInspector> inspectorProvider,
      f_2<PaymentPermissionSource> permissionSourceProvider,
      f_2<TimeProvider> timeProvider, f_2<OfferRepository> offerRepositoryProvider,
      f_2<OffsetApplicationService> offsetApplicationServiceProvider) {
    this.finalizerProvider = finalizerProvider;
    this.schedulerProvider = schedulerProvider;
    this.resourceProvider = resourceProvider;
    this.inspectorProvider = inspectorProvider;
    this.permissionSourceProvider = permissionSourceProvider;
    this.timeProvider = timeProvider;
    this.offerRepositoryProvider = offerRepositoryProvider;
    this.offsetApplicationServiceProvider = offsetApplicationServiceProvider;
  }

  @Override
  public OffsetConfirmationViewModel get() {
    // Every call re-reads all eight holders. If a holder yields fresh objects, each view model
    // gets its own instance of that dependency.
    return provideInstance(finalizerProvider.get(), schedulerProvider.get(), resourceProvider.get(), inspectorProvider.get(), permissionSourceProvider.get(), timeProvider.get(), offerRepositoryProvider.get(), offsetApplicationServiceProvider.get());
  }

  public static OffsetConfirmationViewModel provideInstance(
      Analytics analytics, u_2 scheduler,
      ResourceProvider resources,
      ErrorInspector inspector,
      PaymentPermissionSource permissionSource,
      TimeProvider time, OfferRepository offerRepository,
      OffsetApplicationService offsetApplicationService) {
    // The scheduler is handed over unchanged, unlike FormFactory, which passes it through u_2.of
    // first.
    return new OffsetConfirmationViewModel(analytics, scheduler, resources, inspector, permissionSource, time, offerRepository, offsetApplicationService);
  }

  /**
   * Static entry point; because the constructor is private, instances are only made here.
   */
  public static HandlerFactory create(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<ResourceProvider> resourceProvider,
      f_2<ErrorInspector> inspectorProvider,
      f_2<PaymentPermissionSource> permissionSourceProvider,
      f_2<TimeProvider> timeProvider, f_2<OfferRepository> offerRepositoryProvider,
      f_2<OffsetApplicationService> offsetApplicationServiceProvider) {
    return new HandlerFactory(finalizerProvider, schedulerProvider, resourceProvider, inspectorProvider, permissionSourceProvider, timeProvider, offerRepositoryProvider, offsetApplicationServiceProvider);
  }
}
