/*
 * Builds OffsetDisabledBackViewModel from a resource holder and an analytics holder. get reads
 * both on each call and forwards them to provideInstance, which calls the constructor.
 */
package app.offset3;

import analytics2.Analytics;

import app.util3.ResourceProvider;

import au.com.valrevan.banking.offset.viewmodel.OffsetDisabledBackViewModel;

import eu.c_2;
import eu.f_2;

public final class OffsetDisabledBackViewModelFactory implements c_2<OffsetDisabledBackViewModel> {
  private final f_2<ResourceProvider> resourceProvider;

  private final f_2<Analytics> analyticsProvider;

  private OffsetDisabledBackViewModelFactory(f_2<ResourceProvider> resourceProvider,
      f_2<Analytics> analyticsProvider) {
    this.resourceProvider = resourceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public OffsetDisabledBackViewModel get() {
    // Resources come before analytics here, the reverse of most sibling factories, and this order
    // must match provideInstance's parameters.
    return provideInstance(resourceProvider.get(), analyticsProvider.get());
  }

  public static OffsetDisabledBackViewModel provideInstance(
      ResourceProvider resources, Analytics analytics) {
    return new OffsetDisabledBackViewModel(resources, analytics);
  }

  /**
   * Only way to build the factory, since its constructor is private.
   */
  public static OffsetDisabledBackViewModelFactory create(f_2<ResourceProvider> resourceProvider,
      f_2<Analytics> analyticsProvider) {
    return new OffsetDisabledBackViewModelFactory(resourceProvider, analyticsProvider);
  }
}
