/*
 * Creates MboTaskCentreViewModel instances that need a SavedStateHandle, known only at creation
 * time, together with seven injected dependencies, including a user service and analytics.
 * create() stores seven Providers. get(handle) reads each provider once, in field order, and
 * passes the handle followed by those values to the static newViewModel, which calls the view
 * model's constructor. TaskFlowFactoryProvider wraps this class to serve it through the view
 * model's Factory interface.
 */
package mbo.tasks.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import analytics2.Analytics;

import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.mbo.payments.MboPaymentService;
import app.auth.UserService2;
import app.util3.ResourceProvider;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import dagger.internal.Provider;

public final class TaskFlowFactory {
  private final Provider<MboPaymentService> mboPaymentsRepositoryProvider;

  private final Provider<FeatureFlags> featureFlagManagerProvider;

  private final Provider<ResourceProvider> stringProvider2Provider;

  private final Provider<TimeProvider> kronosRepositoryProvider;

  private final Provider<MBankingMacUserAccountEnvironment> macUserAccountEnvironmentProvider;

  private final Provider<UserService2> userServiceProvider;

  private final Provider<Analytics> analyticsProvider;

  private TaskFlowFactory(Provider<MboPaymentService> mboPaymentsRepositoryProvider,
      Provider<FeatureFlags> featureFlagManagerProvider,
      Provider<ResourceProvider> stringProvider2Provider,
      Provider<TimeProvider> kronosRepositoryProvider,
      Provider<MBankingMacUserAccountEnvironment> macUserAccountEnvironmentProvider,
      Provider<UserService2> userServiceProvider,
      Provider<Analytics> analyticsProvider) {
    this.mboPaymentsRepositoryProvider = mboPaymentsRepositoryProvider;
    this.featureFlagManagerProvider = featureFlagManagerProvider;
    this.stringProvider2Provider = stringProvider2Provider;
    this.kronosRepositoryProvider = kronosRepositoryProvider;
    this.macUserAccountEnvironmentProvider = macUserAccountEnvironmentProvider;
    this.userServiceProvider = userServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call passes its own handle and reads all seven providers afresh. The handle is not kept,
   * so the factory can create any number of view models.
   */
  public MboTaskCentreViewModel get(SavedStateHandle handle) {
    return newViewModel(
        handle,
        mboPaymentsRepositoryProvider.get(),
        featureFlagManagerProvider.get(),
        stringProvider2Provider.get(),
        kronosRepositoryProvider.get(),
        macUserAccountEnvironmentProvider.get(),
        userServiceProvider.get(),
        analyticsProvider.get());
  }

  /**
   * The constructor is private, so this is the way to build the factory. The providers are only
   * stored here, and none is read before get() runs.
   */
  public static TaskFlowFactory create(
      Provider<MboPaymentService> mboPaymentsRepositoryProvider,
      Provider<FeatureFlags> featureFlagManagerProvider,
      Provider<ResourceProvider> stringProvider2Provider,
      Provider<TimeProvider> kronosRepositoryProvider,
      Provider<MBankingMacUserAccountEnvironment> macUserAccountEnvironmentProvider,
      Provider<UserService2> userServiceProvider,
      Provider<Analytics> analyticsProvider) {
    return new TaskFlowFactory(
        mboPaymentsRepositoryProvider,
        featureFlagManagerProvider,
        stringProvider2Provider,
        kronosRepositoryProvider,
        macUserAccountEnvironmentProvider,
        userServiceProvider,
        analyticsProvider);
  }

  /**
   * The dependency order here starts with the payment service and feature flags, unlike
   * TaskDetailsFactory's. All eight parameter types are distinct, so a swapped argument fails to
   * compile unless it also fits the other type.
   */
  public static MboTaskCentreViewModel newViewModel(SavedStateHandle handle,
      MboPaymentService mboPaymentsRepository,
      FeatureFlags featureFlagManager,
      ResourceProvider stringProvider2,
      TimeProvider kronosRepository,
      MBankingMacUserAccountEnvironment macUserAccountEnvironment,
      UserService2 userService,
      Analytics analytics) {
    return new MboTaskCentreViewModel(handle, mboPaymentsRepository, featureFlagManager,
        stringProvider2,
        kronosRepository,
        macUserAccountEnvironment,
        userService,
        analytics);
  }
}
