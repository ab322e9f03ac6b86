/*
 * Builds a new NotificationHubViewModel from a SavedStateHandle plus four dependencies. The static
 * create stores four f_2 holders. get reads each holder once and passes the handle and the four
 * results to newInstance, which calls the view model's constructor with them in that order.
 * ViewModelProvider forwards each of its create calls here, so every call builds a separate view
 * model.
 */
package app.alerts2;

import androidx.lifecycle.SavedStateHandle;

import analytics2.Analytics;
import app.clock.TimeProvider;
import app.notification.service.NotificationService2;
import app.util3.ResourceProvider;
import eu.f_2;

public final class ViewModelFactory {
  private final f_2<NotificationService2> notificationService;

  private final f_2<Analytics> analytics;

  private final f_2<ResourceProvider> stringProvider;

  private final f_2<TimeProvider> timeProvider;

  private ViewModelFactory(f_2<NotificationService2> notificationService,
      f_2<Analytics> analytics, f_2<ResourceProvider> stringProvider,
      f_2<TimeProvider> timeProvider) {
    this.notificationService = notificationService;
    this.analytics = analytics;
    this.stringProvider = stringProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * The only way to build one, since the constructor is private; no holder is read until get runs.
   */
  public static ViewModelFactory create(f_2<NotificationService2> notificationService,
      f_2<Analytics> analytics, f_2<ResourceProvider> stringProvider,
      f_2<TimeProvider> timeProvider) {
    return new ViewModelFactory(notificationService, analytics, stringProvider, timeProvider);
  }

  public static NotificationHubViewModel newInstance(SavedStateHandle savedStateHandle2,
      NotificationService2 notificationService, Analytics analytics,
      ResourceProvider stringProvider, TimeProvider timeProvider) {
    return new NotificationHubViewModel(savedStateHandle2, notificationService, analytics, stringProvider, timeProvider);
  }

  /**
   * Holders are read again on each call, in field order, and nothing is kept between calls.
   */
  public NotificationHubViewModel get(SavedStateHandle savedStateHandle2) {
    return newInstance(savedStateHandle2, notificationService.get(), analytics.get(), stringProvider.get(), timeProvider.get());
  }
}
