/*
 * Builds SourceOfWealthViewModel, despite the generic class name, from an analytics holder and a
 * resource holder. get reads both per call and forwards them to provideInstance, which calls the
 * constructor.
 */
package app.offset3;

import analytics2.Analytics;

import au.com.valrevan.banking.offset.viewmodel.SourceOfWealthViewModel;

import app.util3.ResourceProvider;

import eu.c_2;
import eu.f_2;

public final class OffsetViewModelFactory implements c_2<SourceOfWealthViewModel> {
  private final f_2<Analytics> analyticsProvider;

  private final f_2<ResourceProvider> resourceProvider;

  private OffsetViewModelFactory(f_2<Analytics> analyticsProvider,
      f_2<ResourceProvider> resourceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public SourceOfWealthViewModel get() {
    // Each call reads both holders and yields a new view model.
    return provideInstance(analyticsProvider.get(), resourceProvider.get());
  }

  public static SourceOfWealthViewModel provideInstance(
      Analytics analytics, ResourceProvider resources) {
    return new SourceOfWealthViewModel(analytics, resources);
  }

  /**
   * Sole way to obtain the factory, as its constructor is private.
   */
  public static OffsetViewModelFactory create(f_2<Analytics> analyticsProvider,
      f_2<ResourceProvider> resourceProvider) {
    return new OffsetViewModelFactory(analyticsProvider, resourceProvider);
  }
}
