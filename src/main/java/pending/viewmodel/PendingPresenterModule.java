/*
 * Builds a PendingAccountViewModel from a SavedStateHandle and five f_2 values held since create.
 * Each createViewModel call asks every f_2 for a fresh value with get(), so whether services are
 * shared between builds depends on those values, not on this class.
 */
package pending.viewmodel;

import accounts2.AccountApi;

import androidx.lifecycle.SavedStateHandle;

import app.di.AppComponentFactory;
import app.util3.ResourceProvider;

import au.com.valrevan.dashboard.model.DashboardModel;

import app.core.FeatureFlags;

import eu.f_2;

/**
 * Builds a PendingAccountViewModel around a SavedStateHandle (which carries the pending
 * application) with the services that PendingAccountComponent provides, each fetched on each build.
 */
public final class PendingPresenterModule {
  /**
   * These fields are only read in createViewModel; nothing is cached here between builds.
   */
  private final f_2<AccountApi> accountApiProvider;

  private final f_2<DashboardModel> dashboardModelProvider;

  private final f_2<FeatureFlags> featureFlagsProvider;

  private final f_2<AppComponentFactory> appComponentFactoryProvider;

  private final f_2<ResourceProvider> resourceProvider;

  private PendingPresenterModule(f_2<AccountApi> accountApiProvider,
      f_2<DashboardModel> dashboardModelProvider, f_2<FeatureFlags> featureFlagsProvider,
      f_2<AppComponentFactory> appComponentFactoryProvider, f_2<ResourceProvider> resourceProvider) {
    this.accountApiProvider = accountApiProvider;
    this.dashboardModelProvider = dashboardModelProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.appComponentFactoryProvider = appComponentFactoryProvider;
    this.resourceProvider = resourceProvider;
  }

  /**
   * This is the only way to construct the class, because the constructor is private. It stores the
   * five arguments as given, with no null checks.
   */
  public static PendingPresenterModule create(f_2<AccountApi> accountApiProvider,
      f_2<DashboardModel> dashboardModelProvider, f_2<FeatureFlags> featureFlagsProvider,
      f_2<AppComponentFactory> appComponentFactoryProvider, f_2<ResourceProvider> resourceProvider) {
    return new PendingPresenterModule(accountApiProvider, dashboardModelProvider,
        featureFlagsProvider, appComponentFactoryProvider, resourceProvider);
  }

  public PendingAccountViewModel createViewModel(SavedStateHandle handle) {
    // Arguments must follow PendingAccountViewModel's constructor order: the handle first, then
    // the services in field order. If any get() throws, the build stops there.
    return new PendingAccountViewModel(handle, accountApiProvider.get(),
        dashboardModelProvider.get(), featureFlagsProvider.get(),
        appComponentFactoryProvider.get(), resourceProvider.get());
  }
}
