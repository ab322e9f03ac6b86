/*
 * Builds OffsetFundingSourceViewModel from an analytics holder and a resource holder, with no
 * scheduler or service. get reads both holders per call and passes them to provideInstance, which
 * calls the constructor.
 */
package app.offset3;

import analytics2.Analytics;

import app.util3.ResourceProvider;

import au.com.valrevan.banking.offset.viewmodel.OffsetFundingSourceViewModel;

import eu.c_2;
import eu.f_2;

public final class OffsetFundingSourceViewModelFactory implements c_2<OffsetFundingSourceViewModel> {
  private final f_2<Analytics> analyticsProvider;

  private final f_2<ResourceProvider> resourceProvider;

  private OffsetFundingSourceViewModelFactory(f_2<Analytics> analyticsProvider,
      f_2<ResourceProvider> resourceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public OffsetFundingSourceViewModel get() {
    // Analytics is read before resources, matching provideInstance's parameter order; each call
    // yields a new instance.
    return provideInstance(analyticsProvider.get(), resourceProvider.get());
  }

  public static OffsetFundingSourceViewModel provideInstance(
      Analytics analytics, ResourceProvider resources) {
    return new OffsetFundingSourceViewModel(analytics, resources);
  }

  /**
   * Sole way to obtain the factory, as its constructor is private.
   */
  public static OffsetFundingSourceViewModelFactory create(f_2<Analytics> analyticsProvider,
      f_2<ResourceProvider> resourceProvider) {
    return new OffsetFundingSourceViewModelFactory(analyticsProvider, resourceProvider);
  }
}
