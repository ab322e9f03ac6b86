/*
 * Builds OffsetUserDetailsViewModel instances from four f_2 holders that supply analytics, a
 * scheduler, a UserService2 and resources. create stores the holders. Each get reads all four and
 * forwards them to provideInstance, which calls the constructor, so every call yields a new view
 * model.
 */
package app.offset3;

import analytics2.Analytics;

import app.auth.UserService2;

import app.util3.ResourceProvider;

import au.com.valrevan.banking.offset.viewmodel.OffsetUserDetailsViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

public final class OffsetUserDetailsViewModelFactory implements c_2<OffsetUserDetailsViewModel> {
  private final f_2<Analytics> finalizerProvider;

  private final f_2<u_2> schedulerProvider;

  /**
   * The user service takes the third slot, which most sibling factories give to the offset
   * application service.
   */
  private final f_2<UserService2> userServiceProvider;

  private final f_2<ResourceProvider> resourceProvider;

  private OffsetUserDetailsViewModelFactory(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<UserService2> userServiceProvider,
      f_2<ResourceProvider> resourceProvider) {
    this.finalizerProvider = finalizerProvider;
    this.schedulerProvider = schedulerProvider;
    this.userServiceProvider = userServiceProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public OffsetUserDetailsViewModel get() {
    // Order must match provideInstance: analytics, scheduler, user service, resources.
    return provideInstance(finalizerProvider.get(), schedulerProvider.get(), userServiceProvider.get(), resourceProvider.get());
  }

  public static OffsetUserDetailsViewModel provideInstance(Analytics analytics,
      u_2 scheduler, UserService2 userService,
      ResourceProvider resources) {
    return new OffsetUserDetailsViewModel(analytics, scheduler, userService, resources);
  }

  /**
   * Only way to obtain a factory; the constructor is private.
   */
  public static OffsetUserDetailsViewModelFactory create(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<UserService2> userServiceProvider,
      f_2<ResourceProvider> resourceProvider) {
    return new OffsetUserDetailsViewModelFactory(finalizerProvider, schedulerProvider, userServiceProvider, resourceProvider);
  }
}
