/*
 * Supplies NotificationService2 by passing seventeen dependencies to
 * AppModule4.notificationRepository. They are NotificationService, SchedulerProvider,
 * TypedPreferences, AppEnvironment, the account environment, MacUserAccountRepository, a String,
 * DeviceId, UserService2, UserStateListener, Cache, CacheInvalidator, AccountApi, FeatureFlags,
 * EncryptedRepository, RequestDeduplicator and Analytics. get() draws each from its f_2 field on
 * every call and keeps nothing between calls; provideNotification takes the same values resolved.
 * Field declarations, constructor parameters and call arguments share one order, so a new
 * dependency goes in at the same slot in each.
 */
package app.di3;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.account.MacUserAccountRepository;
import app.auth.UserService2;
import app.auth.UserStateListener;
import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.data.EncryptedRepository;
import app.device.id.DeviceId;
import app.notification.service.NotificationService2;
import app.session.AppEnvironment;
import com.valrevan.service.api.gcm.NotificationService;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.FeatureFlags;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;
import app.core.TypedPreferences;

/**
 * Builds NotificationService2 through AppModule4.notificationRepository from seventeen
 * dependencies. Field names do not reliably show types; for example, bankingProvider holds
 * SchedulerProvider and accountProvider holds Cache.
 */
public final class NotificationFactory implements c_2<NotificationService2> {
    private final AppModule4 module;
    private final f_2<NotificationService> notificationServiceProvider;
    private final f_2<SchedulerProvider> bankingProvider;
    /**
     * sessionProvider holds TypedPreferences and deviceProvider holds AppEnvironment.
     */
    private final f_2<TypedPreferences> sessionProvider;
    private final f_2<AppEnvironment> deviceProvider;
    private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;
    /**
     * registrationProvider holds MacUserAccountRepository. tokenProvider holds the only String
     * input, which becomes the seventh argument.
     */
    private final f_2<MacUserAccountRepository> registrationProvider;
    private final f_2<String> tokenProvider;
    /**
     * channelProvider holds DeviceId, pushProvider UserService2 and alertProvider
     * UserStateListener.
     */
    private final f_2<DeviceId> channelProvider;
    private final f_2<UserService2> pushProvider;
    private final f_2<UserStateListener> alertProvider;
    private final f_2<Cache> accountProvider;
    /**
     * clientProvider holds CacheInvalidator, configProvider AccountApi, dataProvider FeatureFlags
     * and settingsProvider EncryptedRepository.
     */
    private final f_2<CacheInvalidator> clientProvider;
    private final f_2<AccountApi> configProvider;
    private final f_2<FeatureFlags> dataProvider;
    private final f_2<EncryptedRepository> settingsProvider;
    /**
     * The suffix 2 marks a second field that reuses a name. tokenProvider2 supplies
     * RequestDeduplicator and clientProvider2 supplies Analytics; neither is related to
     * tokenProvider or clientProvider.
     */
    private final f_2<RequestDeduplicator> tokenProvider2;
    private final f_2<Analytics> clientProvider2;

    private NotificationFactory(AppModule4 module, f_2<NotificationService> notificationServiceProvider, f_2<SchedulerProvider> bankingProvider, f_2<TypedPreferences> sessionProvider, f_2<AppEnvironment> deviceProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<MacUserAccountRepository> registrationProvider, f_2<String> tokenProvider, f_2<DeviceId> channelProvider, f_2<UserService2> pushProvider, f_2<UserStateListener> alertProvider, f_2<Cache> accountProvider, f_2<CacheInvalidator> clientProvider, f_2<AccountApi> configProvider, f_2<FeatureFlags> dataProvider, f_2<EncryptedRepository> settingsProvider, f_2<RequestDeduplicator> tokenProvider2, f_2<Analytics> clientProvider2) {
        this.module = module;
        this.notificationServiceProvider = notificationServiceProvider;
        this.bankingProvider = bankingProvider;
        this.sessionProvider = sessionProvider;
        this.deviceProvider = deviceProvider;
        this.environmentProvider = environmentProvider;
        this.registrationProvider = registrationProvider;
        this.tokenProvider = tokenProvider;
        this.channelProvider = channelProvider;
        this.pushProvider = pushProvider;
        this.alertProvider = alertProvider;
        this.accountProvider = accountProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.dataProvider = dataProvider;
        this.settingsProvider = settingsProvider;
        this.tokenProvider2 = tokenProvider2;
        this.clientProvider2 = clientProvider2;
    }

    public static NotificationFactory create(AppModule4 module, f_2<NotificationService> notificationServiceProvider, f_2<SchedulerProvider> bankingProvider, f_2<TypedPreferences> sessionProvider, f_2<AppEnvironment> deviceProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<MacUserAccountRepository> registrationProvider, f_2<String> tokenProvider, f_2<DeviceId> channelProvider, f_2<UserService2> pushProvider, f_2<UserStateListener> alertProvider, f_2<Cache> accountProvider, f_2<CacheInvalidator> clientProvider, f_2<AccountApi> configProvider, f_2<FeatureFlags> dataProvider, f_2<EncryptedRepository> settingsProvider, f_2<RequestDeduplicator> tokenProvider2, f_2<Analytics> clientProvider2) {
        return new NotificationFactory(module, notificationServiceProvider, bankingProvider, sessionProvider, deviceProvider, environmentProvider, registrationProvider, tokenProvider, channelProvider, pushProvider, alertProvider, accountProvider, clientProvider, configProvider, dataProvider, settingsProvider, tokenProvider2, clientProvider2);
    }

    @Override
    public NotificationService2 get() {
        // The seventh argument is the only String, so it is the one slot where any String source
        // would type-check. The binding behind tokenProvider decides what the module gets there.
        // RequestDeduplicator and Analytics fill the last two slots.
        return e_2.e(this.module.notificationRepository(this.notificationServiceProvider.get(), this.bankingProvider.get(), this.sessionProvider.get(), this.deviceProvider.get(), this.environmentProvider.get(), this.registrationProvider.get(), this.tokenProvider.get(), this.channelProvider.get(), this.pushProvider.get(), this.alertProvider.get(), this.accountProvider.get(), this.clientProvider.get(), this.configProvider.get(), this.dataProvider.get(), this.settingsProvider.get(), this.tokenProvider2.get(), this.clientProvider2.get()));
    }

    /**
     * Parameter names do not match types. appInfo is the account environment, analyticsService2
     * the String, accountRepository the DeviceId, resourceLoader the Cache, systemClock the
     * EncryptedRepository, timeProvider the RequestDeduplicator and eventsHandler the Analytics.
     */
    public static NotificationService2 provideNotification(AppModule4 instance, NotificationService notificationService, SchedulerProvider errorHandler, TypedPreferences repository, AppEnvironment enabledExperiments, MBankingMacUserAccountEnvironment appInfo, MacUserAccountRepository analyticsService, String analyticsService2, DeviceId accountRepository, UserService2 analyticsService3, UserStateListener enabledExperiments2, Cache resourceLoader, CacheInvalidator settingsController, AccountApi authenticationService, FeatureFlags errorHandler2, EncryptedRepository systemClock, RequestDeduplicator timeProvider, Analytics eventsHandler) {
        return e_2.e(instance.notificationRepository(notificationService, errorHandler, repository, enabledExperiments, appInfo, analyticsService, analyticsService2, accountRepository, analyticsService3, enabledExperiments2, resourceLoader, settingsController, authenticationService, errorHandler2, systemClock, timeProvider, eventsHandler));
    }
}
