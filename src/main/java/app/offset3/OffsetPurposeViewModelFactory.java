/*
 * Builds OffsetPurposeViewModel from an analytics holder and a resource holder. get reads both on
 * each call and forwards them to provideInstance, which calls the constructor, so each call yields
 * a new view model.
 */
package app.offset3;

import analytics2.Analytics;

import app.util3.ResourceProvider;

import au.com.valrevan.banking.offset.viewmodel.OffsetPurposeViewModel;

import eu.c_2;
import eu.f_2;

public final class OffsetPurposeViewModelFactory implements c_2<OffsetPurposeViewModel> {
  private final f_2<Analytics> analyticsProvider;

  private final f_2<ResourceProvider> resourceProvider;

  private OffsetPurposeViewModelFactory(f_2<Analytics> analyticsProvider,
      f_2<ResourceProvider> resourceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public OffsetPurposeViewModel get() {
    // Analytics first, then resources, matching provideInstance's parameters.
    return provideInstance(analyticsProvider.get(), resourceProvider.get());
  }

  public static OffsetPurposeViewModel provideInstance(Analytics analytics,
      ResourceProvider resources) {
    return new OffsetPurposeViewModel(analytics, resources);
  }

  /**
   * The only way to make the factory, since its constructor is private.
   */
  public static OffsetPurposeViewModelFactory create(f_2<Analytics> analyticsProvider,
      f_2<ResourceProvider> resourceProvider) {
    return new OffsetPurposeViewModelFactory(analyticsProvider, resourceProvider);
  }
}
