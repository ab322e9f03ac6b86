/*
 * Despite the class name, yields an OnBoardingRepository built by AppModule4.onBoardingRepository
 * from eight inputs: a Context, EncryptedRepository, AccountApi, CardService, UserService2,
 * SchedulerProvider, FeatureFlags and InAppCardService. create stores the module and one f_2 per
 * input; get resolves all eight and hands them to the static provideMessagingService, which
 * callers already holding the values can call directly.
 */
package app.di3;

import android.content.Context;

import accounts2.AccountApi;
import rallaro.CardService;
import app.auth.UserService2;
import app.data.EncryptedRepository;
import app.inapp.InAppCardService;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import onboarding2.OnBoardingRepository;
import app.core.FeatureFlags;
import app.core.SchedulerProvider;

public final class MessagingServiceFactory implements c_2<OnBoardingRepository> {
  private final AppModule4 module;

  private final f_2<Context> contextProvider;

  /**
   * Field names here do not match the types held; read each by its type. This one supplies the
   * EncryptedRepository.
   */
  private final f_2<EncryptedRepository> identityProvider;

  private final f_2<AccountApi> accountProvider;

  /**
   * Supplies the CardService, the fourth module argument.
   */
  private final f_2<CardService> deviceProvider;

  /**
   * Supplies the UserService2, passed fifth.
   */
  private final f_2<UserService2> locationProvider;

  /**
   * Supplies the SchedulerProvider, passed sixth.
   */
  private final f_2<SchedulerProvider> settingsProvider;

  /**
   * Supplies the FeatureFlags, passed seventh.
   */
  private final f_2<FeatureFlags> sessionProvider;

  /**
   * Supplies the InAppCardService, the eighth and last argument.
   */
  private final f_2<InAppCardService> notificationProvider;

  private MessagingServiceFactory(AppModule4 module, f_2<Context> contextProvider,
      f_2<EncryptedRepository> identityProvider, f_2<AccountApi> accountProvider,
      f_2<CardService> deviceProvider, f_2<UserService2> locationProvider,
      f_2<SchedulerProvider> settingsProvider,
      f_2<FeatureFlags> sessionProvider, f_2<InAppCardService> notificationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.identityProvider = identityProvider;
    this.accountProvider = accountProvider;
    this.deviceProvider = deviceProvider;
    this.locationProvider = locationProvider;
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
    this.notificationProvider = notificationProvider;
  }

  public static MessagingServiceFactory create(AppModule4 module,
      f_2<Context> contextProvider, f_2<EncryptedRepository> identityProvider,
      f_2<AccountApi> accountProvider, f_2<CardService> deviceProvider,
      f_2<UserService2> locationProvider,
      f_2<SchedulerProvider> settingsProvider,
      f_2<FeatureFlags> sessionProvider,
      f_2<InAppCardService> notificationProvider) {
    return new MessagingServiceFactory(module, 
        contextProvider, identityProvider, accountProvider, deviceProvider, locationProvider, settingsProvider, sessionProvider, notificationProvider);
  }

  /**
   * Parameter names follow yet another scheme; the types and their positions are what line up with
   * the module method.
   */
  public static OnBoardingRepository provideMessagingService(AppModule4 module, Context context,
      EncryptedRepository identityDataSource, AccountApi accountDataRepository,
      CardService deviceRepository, UserService2 locationRepository,
      SchedulerProvider settingsRepository,
      FeatureFlags sessionRepository, InAppCardService notificationRepository) {
    return e_2.e(module.onBoardingRepository(context, identityDataSource, accountDataRepository, deviceRepository, locationRepository, settingsRepository, sessionRepository, notificationRepository));
  }

  @Override
  public OnBoardingRepository get() {
    // Sources are resolved in the exact parameter order, context first and the in-app card service
    // last, on every call.
    return provideMessagingService(module, contextProvider.get(), identityProvider.get(), accountProvider.get(), deviceProvider.get(), locationProvider.get(), settingsProvider.get(), sessionProvider.get(), notificationProvider.get());
  }
}
