/*
 * Creates MboTaskDetailsViewModel instances that need a SavedStateHandle, known only at creation
 * time, together with seven injected dependencies. create() stores seven Providers. get(handle)
 * then reads each provider once, in field order, and passes the handle followed by those values to
 * the static newViewModel, which calls the view model's constructor with the same argument order.
 * TaskDetailsFactoryProvider wraps this class to serve it through the view model's Factory
 * interface.
 */
package mbo.tasks.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.mbo.payments.MboPaymentService;
import app.util3.ResourceProvider;

import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import dagger.internal.Provider;

import k0.B0_2;

public final class TaskDetailsFactory {
  private final Provider<B0_2<String>> paymentIdStateProvider;

  private final Provider<MboTaskDetailsIntentDto> taskDetailsIntentDtoProvider;

  private final Provider<MboPaymentService> mboPaymentsRepositoryProvider;

  private final Provider<MBankingMacUserAccountEnvironment> macUserAccountEnvironmentProvider;

  private final Provider<ResourceProvider> stringProvider2Provider;

  private final Provider<TimeProvider> kronosRepositoryProvider;

  private final Provider<FeatureFlags> featureFlagManagerProvider;

  private TaskDetailsFactory(
      Provider<B0_2<String>> paymentIdStateProvider,
      Provider<MboTaskDetailsIntentDto> taskDetailsIntentDtoProvider,
      Provider<MboPaymentService> mboPaymentsRepositoryProvider,
      Provider<MBankingMacUserAccountEnvironment> macUserAccountEnvironmentProvider,
      Provider<ResourceProvider> stringProvider2Provider,
      Provider<TimeProvider> kronosRepositoryProvider,
      Provider<FeatureFlags> featureFlagManagerProvider) {
    this.paymentIdStateProvider = paymentIdStateProvider;
    this.taskDetailsIntentDtoProvider = taskDetailsIntentDtoProvider;
    this.mboPaymentsRepositoryProvider = mboPaymentsRepositoryProvider;
    this.macUserAccountEnvironmentProvider = macUserAccountEnvironmentProvider;
    this.stringProvider2Provider = stringProvider2Provider;
    this.kronosRepositoryProvider = kronosRepositoryProvider;
    this.featureFlagManagerProvider = featureFlagManagerProvider;
  }

  /**
   * The handle is not stored, so one factory can serve many view models, each with its own handle.
   * Every call reads all seven providers again.
   */
  public MboTaskDetailsViewModel get(SavedStateHandle handle) {
    return newViewModel(
        handle,
        paymentIdStateProvider.get(),
        taskDetailsIntentDtoProvider.get(),
        mboPaymentsRepositoryProvider.get(),
        macUserAccountEnvironmentProvider.get(),
        stringProvider2Provider.get(),
        kronosRepositoryProvider.get(),
        featureFlagManagerProvider.get());
  }

  /**
   * The private constructor leaves this static method as the only way to build the factory. It
   * stores the providers without reading them, so no dependency is obtained until get() runs.
   */
  public static TaskDetailsFactory create(
      Provider<B0_2<String>> paymentIdStateProvider,
      Provider<MboTaskDetailsIntentDto> taskDetailsIntentDtoProvider,
      Provider<MboPaymentService> mboPaymentsRepositoryProvider,
      Provider<MBankingMacUserAccountEnvironment> macUserAccountEnvironmentProvider,
      Provider<ResourceProvider> stringProvider2Provider,
      Provider<TimeProvider> kronosRepositoryProvider,
      Provider<FeatureFlags> featureFlagManagerProvider) {
    return new TaskDetailsFactory(
        paymentIdStateProvider,
        taskDetailsIntentDtoProvider,
        mboPaymentsRepositoryProvider,
        macUserAccountEnvironmentProvider,
        stringProvider2Provider,
        kronosRepositoryProvider,
        featureFlagManagerProvider);
  }

  /**
   * All eight parameters have distinct types, so reordering them here or in get() fails to compile
   * unless an argument also fits the other type. The handle is always passed to the constructor
   * first.
   */
  public static MboTaskDetailsViewModel newViewModel(SavedStateHandle handle,
      B0_2<String> paymentIdState,
      MboTaskDetailsIntentDto taskDetailsIntentDto,
      MboPaymentService mboPaymentsRepository,
      MBankingMacUserAccountEnvironment macUserAccountEnvironment,
      ResourceProvider stringProvider2,
      TimeProvider kronosRepository,
      FeatureFlags featureFlagManager) {
    return new MboTaskDetailsViewModel(handle, paymentIdState, taskDetailsIntentDto,
        mboPaymentsRepository,
        macUserAccountEnvironment,
        stringProvider2,
        kronosRepository,
        featureFlagManager);
  }
}
