/*
 * Builds a new NotificationDetailViewModel from a SavedStateHandle plus nine dependencies. The
 * static create stores nine f_2 holders and reads none of them. get then calls get() on each
 * holder and hands the handle and the nine results to newInstance. newInstance passes them, in
 * that same order, to the view model's constructor. DashboardViewModelProvider forwards each of
 * its create calls to get, so every such call builds a separate view model object.
 */
package app.alerts2;

import androidx.lifecycle.SavedStateHandle;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.authenticator.AuthenticatorAppProvider;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.intents2.IntentNavigator;
import app.notification.service.NotificationService2;
import app.util3.ResourceProvider;
import au.com.valrevan.dashboard.model.DashboardModel;
import eu.f_2;

public final class DashboardViewModelFactory {
  private final f_2<NotificationService2> notificationService;

  private final f_2<Analytics> analytics;

  private final f_2<ResourceProvider> stringProvider;

  private final f_2<TimeProvider> timeProvider;

  private final f_2<AccountApi> accountApi;

  private final f_2<AuthenticatorAppProvider> authenticatorAppProvider;

  private final f_2<FeatureFlags> featureFlags;

  private final f_2<IntentNavigator> intentNavigator;

  private final f_2<DashboardModel> dashboardModel;

  /**
   * Private, so code outside this class gets an instance only through the static create.
   */
  private DashboardViewModelFactory(f_2<NotificationService2> notificationService,
      f_2<Analytics> analytics, f_2<ResourceProvider> stringProvider,
      f_2<TimeProvider> timeProvider, f_2<AccountApi> accountApi,
      f_2<AuthenticatorAppProvider> authenticatorAppProvider,
      f_2<FeatureFlags> featureFlags, f_2<IntentNavigator> intentNavigator,
      f_2<DashboardModel> dashboardModel) {
    this.notificationService = notificationService;
    this.analytics = analytics;
    this.stringProvider = stringProvider;
    this.timeProvider = timeProvider;
    this.accountApi = accountApi;
    this.authenticatorAppProvider = authenticatorAppProvider;
    this.featureFlags = featureFlags;
    this.intentNavigator = intentNavigator;
    this.dashboardModel = dashboardModel;
  }

  /**
   * Only stores the holders; none is read until get(SavedStateHandle) runs, so a holder that
   * cannot yet supply its value does not fail here.
   */
  public static DashboardViewModelFactory create(
      f_2<NotificationService2> notificationService, f_2<Analytics> analytics,
      f_2<ResourceProvider> stringProvider, f_2<TimeProvider> timeProvider,
      f_2<AccountApi> accountApi,
      f_2<AuthenticatorAppProvider> authenticatorAppProvider,
      f_2<FeatureFlags> featureFlags, f_2<IntentNavigator> intentNavigator,
      f_2<DashboardModel> dashboardModel) {
    return new DashboardViewModelFactory(notificationService, analytics, stringProvider, timeProvider, accountApi, authenticatorAppProvider, featureFlags, intentNavigator, dashboardModel);
  }

  /**
   * Being static, it needs no factory instance: code that already holds all ten values can build
   * the view model directly, and the argument order here matches the constructor call below.
   */
  public static NotificationDetailViewModel newInstance(SavedStateHandle savedStateHandle2,
      NotificationService2 notificationService, Analytics analytics,
      ResourceProvider stringProvider, TimeProvider timeProvider, AccountApi accountApi,
      AuthenticatorAppProvider authenticatorAppProvider, FeatureFlags featureFlags,
      IntentNavigator intentNavigator, DashboardModel dashboardModel) {
    return new NotificationDetailViewModel(savedStateHandle2, notificationService, analytics, stringProvider, timeProvider, accountApi, authenticatorAppProvider, featureFlags, intentNavigator, dashboardModel);
  }

  /**
   * Reads all nine holders again on every call, in field order, and keeps no result, so two calls
   * never share a view model object; the handle is passed on unchanged.
   */
  public NotificationDetailViewModel get(SavedStateHandle savedStateHandle2) {
    return newInstance(savedStateHandle2, notificationService.get(), analytics.get(), stringProvider.get(), timeProvider.get(), accountApi.get(), authenticatorAppProvider.get(), featureFlags.get(), intentNavigator.get(), dashboardModel.get());
  }
}
