/*
 * Yields a MiawRepository through the AppModule3's provideMiawRepository, which takes nine inputs:
 * a Context, an AiChatService, an EncryptedRepository, a KeyValueStore2, the AppEnvironment, a
 * SchedulerProvider, a SessionManager, an MBankingMacUserAccountEnvironment and TypedPreferences.
 * One provider is held per input. get() reads every one of them on each call and passes the values
 * to the static provide, which makes the single module call and returns the result through
 * eu.e_2.e. The same nine-value order runs through the constructor, create, provide and get, and
 * the module call depends on it.
 */
package app.di3;

import analytics2.Analytics;
import android.content.Context;
import app.core.KeyValueStore2;
import app.core.SchedulerProvider;
import app.core.TypedPreferences;
import app.data.EncryptedRepository;
import app.session.AppEnvironment;
import app.session.SessionManager;
import au.com.valrevan.miawrepository.aichat.MiawRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import com.valrevan.service.api.aichat.AiChatService;

public final class MiawRepositoryFactory implements eu.c_2<MiawRepository> {
    /**
     * The AppModule3 instance whose provideMiawRepository builds the repository; it is set once
     * and never reassigned.
     */
    private final AppModule3 module;
    private final eu.f_2<Context> contextProvider;
    private final eu.f_2<AiChatService> aiChatServiceProvider;
    private final eu.f_2<EncryptedRepository> encryptedRepositoryProvider;
    /**
     * Supplies the KeyValueStore2 that is passed as the fourth module argument, after the
     * EncryptedRepository.
     */
    private final eu.f_2<KeyValueStore2> keyValueStoreProvider;
    private final eu.f_2<AppEnvironment> appEnvironmentProvider;
    private final eu.f_2<SchedulerProvider> schedulerProviderProvider;
    private final eu.f_2<SessionManager> sessionManagerProvider;
    /**
     * Supplies the MBankingMacUserAccountEnvironment, which is passed eighth, between the
     * SessionManager and TypedPreferences.
     */
    private final eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider;
    private final eu.f_2<TypedPreferences> typedPreferencesProvider;

    private MiawRepositoryFactory(AppModule3 module,
                                 eu.f_2<Context> contextProvider,
                                 eu.f_2<AiChatService> aiChatServiceProvider,
                                 eu.f_2<EncryptedRepository> encryptedRepositoryProvider,
                                 eu.f_2<KeyValueStore2> keyValueStoreProvider,
                                 eu.f_2<AppEnvironment> appEnvironmentProvider,
                                 eu.f_2<SchedulerProvider> schedulerProviderProvider,
                                 eu.f_2<SessionManager> sessionManagerProvider,
                                 eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
                                 eu.f_2<TypedPreferences> typedPreferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.aiChatServiceProvider = aiChatServiceProvider;
        this.encryptedRepositoryProvider = encryptedRepositoryProvider;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.appEnvironmentProvider = appEnvironmentProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.environmentProvider = environmentProvider;
        this.typedPreferencesProvider = typedPreferencesProvider;
    }

    /**
     * Stores the ten arguments unchanged and calls no provider, so a provider that cannot yet
     * supply a value does not fail here, only when get() runs.
     */
    public static MiawRepositoryFactory create(AppModule3 module,
                                                         eu.f_2<Context> contextProvider,
                                                         eu.f_2<AiChatService> aiChatServiceProvider,
                                                         eu.f_2<EncryptedRepository> encryptedRepositoryProvider,
                                                         eu.f_2<KeyValueStore2> keyValueStoreProvider,
                                                         eu.f_2<AppEnvironment> appEnvironmentProvider,
                                                         eu.f_2<SchedulerProvider> schedulerProviderProvider,
                                                         eu.f_2<SessionManager> sessionManagerProvider,
                                                         eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
                                                         eu.f_2<TypedPreferences> typedPreferencesProvider) {
        return new MiawRepositoryFactory(module, contextProvider, aiChatServiceProvider, encryptedRepositoryProvider, keyValueStoreProvider,
                appEnvironmentProvider, schedulerProviderProvider, sessionManagerProvider, environmentProvider, typedPreferencesProvider);
    }

    /**
     * Static, so it can be called with values already in hand and skip the providers; it keeps no
     * state between calls.
     */
    public static MiawRepository provide(AppModule3 module,
                                                    Context context, AiChatService aiChatService,
                                                    EncryptedRepository encryptedRepository,
                                                    KeyValueStore2 keyValueStore2,
                                                    AppEnvironment appEnvironment,
                                                    SchedulerProvider schedulerProvider,
                                                    SessionManager sessionManager,
                                                    MBankingMacUserAccountEnvironment environment,
                                                    TypedPreferences typedPreferences) {
        // The values are forwarded unchanged in the order received; the factory neither inspects
        // nor keeps the returned repository.
        return eu.e_2.e(module.provideMiawRepository(context, aiChatService,
                encryptedRepository, keyValueStore2,
                appEnvironment, schedulerProvider, sessionManager, environment, typedPreferences));
    }

    @Override
    public MiawRepository get() {
        // Java evaluates these left to right, so the Context provider is read first and
        // TypedPreferences last. Each call reads all nine again, so the repository is built from
        // the providers' current values every time.
        return provide(module, contextProvider.get(), aiChatServiceProvider.get(),
                encryptedRepositoryProvider.get(), keyValueStoreProvider.get(), appEnvironmentProvider.get(), schedulerProviderProvider.get(),
                sessionManagerProvider.get(), environmentProvider.get(), typedPreferencesProvider.get());
    }
}
