/*
 * Builds OffsetJointApplicantConfirmViewModel instances from four f_2 holders: analytics, a
 * scheduler, the offset application service and resources. create stores them. Each get reads all
 * four and forwards them to provideInstance, which calls the constructor. The service comes before
 * resources here, unlike most sibling factories, so check argument order against this constructor.
 */
package app.offset3;

import analytics2.Analytics;

import app.offset2.OffsetApplicationService;

import app.util3.ResourceProvider;

import au.com.valrevan.banking.offset.viewmodel.OffsetJointApplicantConfirmViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

public final class OffsetJointApplicantConfirmViewModelFactory implements c_2<OffsetJointApplicantConfirmViewModel> {
  /**
   * Supplies Analytics despite its name.
   */
  private final f_2<Analytics> finalizerProvider;

  private final f_2<u_2> schedulerProvider;

  /**
   * Named as an API client but typed as OffsetApplicationService; it becomes the view model's
   * third argument.
   */
  private final f_2<OffsetApplicationService> apiClientProvider;

  private final f_2<ResourceProvider> resourceProvider;

  /**
   * Private; create is the only entry point.
   */
  private OffsetJointApplicantConfirmViewModelFactory(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<OffsetApplicationService> apiClientProvider,
      f_2<ResourceProvider> resourceProvider) {
    this.finalizerProvider = finalizerProvider;
    this.schedulerProvider = schedulerProvider;
    this.apiClientProvider = apiClientProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public OffsetJointApplicantConfirmViewModel get() {
    return provideInstance(finalizerProvider.get(), schedulerProvider.get(), apiClientProvider.get(), resourceProvider.get());
  }

  public static OffsetJointApplicantConfirmViewModel provideInstance(
      Analytics analytics, u_2 scheduler,
      OffsetApplicationService apiClient,
      ResourceProvider resources) {
    return new OffsetJointApplicantConfirmViewModel(analytics, scheduler, apiClient, resources);
  }

  public static OffsetJointApplicantConfirmViewModelFactory create(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<OffsetApplicationService> apiClientProvider,
      f_2<ResourceProvider> resourceProvider) {
    return new OffsetJointApplicantConfirmViewModelFactory(finalizerProvider, schedulerProvider, apiClientProvider, resourceProvider);
  }
}
