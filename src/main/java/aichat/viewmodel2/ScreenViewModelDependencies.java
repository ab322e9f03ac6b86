/*
 * Collects seventeen providers for a chat screen's collaborators and turns them, together with a
 * SavedStateHandle supplied per call, into a ChatViewModel. newInstance stores the providers
 * without resolving any of them. createViewModel then calls get() on each one and hands the
 * results to newInstance2, which passes all eighteen values by position to the ChatViewModel
 * constructor. Nothing is resolved or cached in between, so the providers' own behaviour decides
 * whether two view models share a collaborator. The constructor is private, so instances come only
 * from newInstance.
 */
package aichat.viewmodel2;

import androidx.lifecycle.SavedStateHandle;

import app.auth.UserService2;

import accounts2.AccountApi;

import app.scheduler.SchedulerProvider;

import payments.permissions.PaymentPermissionSource;

import app.devicehealth.DeviceHealthSource;

import au.com.valrevan.repository.feedback.model.FeedbackRepository;

import au.com.valrevan.repository.user.repository.AuthorisationRepository;

import analytics2.Analytics;

import app.phone.PhoneInfoProvider;

import app.session.SessionManager;

import app.ntb.NtbRepository;

import app.core.FeatureFlags;
import app.core.TypedPreferences;
import app.core.KeyValueStore2;

import dagger.internal.Provider;

import app.clock.TimeProvider;

/**
 * Field names do not follow their types: for example, chatModelProvider holds a SchedulerProvider
 * and cryptoProvider holds Analytics. When adding or removing a dependency, match fields by type,
 * not by name.
 */
public final class ScreenViewModelDependencies {

    /**
     * Fields are declared in the same order as the constructor parameters and the get() calls in
     * createViewModel; keep all three aligned when editing.
     */
    private final Provider<QChannel> chatRepositoryProvider;
    private final Provider<MiawChannel> chatSessionProvider;
    private final Provider<SchedulerProvider> chatModelProvider;
    private final Provider<UserService2> userProvider;
    private final Provider<PhoneInfoProvider> analyticsProvider;
    private final Provider<AccountApi> settingsProvider;
    private final Provider<PaymentPermissionSource> sessionProvider;
    private final Provider<DeviceHealthSource> featureFlagsProvider;
    private final Provider<FeatureFlags> accountProvider;
    private final Provider<AuthorisationRepository> userRepositoryProvider;
    private final Provider<Analytics> cryptoProvider;
    private final Provider<FeedbackRepository> feedbackRepository;
    private final Provider<KeyValueStore2> authProvider;
    private final Provider<SessionManager> networkProvider;
    private final Provider<TimeProvider> storageProvider;
    private final Provider<NtbRepository> notificationProvider;
    /**
     * Supplies the last ChatViewModel argument, which newInstance2 names preferencesRepository.
     */
    private final Provider<TypedPreferences> configProvider;

    /**
     * Only stores references and calls no provider, so building this object creates none of the
     * dependencies.
     */
    private ScreenViewModelDependencies(Provider<QChannel> chatRepositoryProvider,
                                        Provider<MiawChannel> chatSessionProvider,
                                        Provider<SchedulerProvider> chatModelProvider,
                                        Provider<UserService2> userProvider,
                                        Provider<PhoneInfoProvider> analyticsProvider,
                                        Provider<AccountApi> settingsProvider,
                                        Provider<PaymentPermissionSource> sessionProvider,
                                        Provider<DeviceHealthSource> featureFlagsProvider,
                                        Provider<FeatureFlags> accountProvider,
                                        Provider<AuthorisationRepository> userRepositoryProvider,
                                        Provider<Analytics> cryptoProvider,
                                        Provider<FeedbackRepository> feedbackRepository,
                                        Provider<KeyValueStore2> authProvider,
                                        Provider<SessionManager> networkProvider,
                                        Provider<TimeProvider> storageProvider,
                                        Provider<NtbRepository> notificationProvider,
                                        Provider<TypedPreferences> configProvider) {
        // A null provider is accepted here and only fails with a NullPointerException once
        // createViewModel calls get() on it.
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.chatSessionProvider = chatSessionProvider;
        this.chatModelProvider = chatModelProvider;
        this.userProvider = userProvider;
        this.analyticsProvider = analyticsProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.accountProvider = accountProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.cryptoProvider = cryptoProvider;
        this.feedbackRepository = feedbackRepository;
        this.authProvider = authProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.notificationProvider = notificationProvider;
        this.configProvider = configProvider;
    }

    /**
     * Static entry point for the wiring code; it mirrors the private constructor argument for
     * argument and adds no checks.
     */
    public static ScreenViewModelDependencies newInstance(Provider<QChannel> chatRepositoryProvider,
                                                        Provider<MiawChannel> chatSessionProvider,
                                                        Provider<SchedulerProvider> chatModelProvider,
                                                        Provider<UserService2> userProvider,
                                                        Provider<PhoneInfoProvider> analyticsProvider,
                                                        Provider<AccountApi> settingsProvider,
                                                        Provider<PaymentPermissionSource> sessionProvider,
                                                        Provider<DeviceHealthSource> featureFlagsProvider,
                                                        Provider<FeatureFlags> accountProvider,
                                                        Provider<AuthorisationRepository> userRepositoryProvider,
                                                        Provider<Analytics> cryptoProvider,
                                                        Provider<FeedbackRepository> feedbackRepository,
                                                        Provider<KeyValueStore2> authProvider,
                                                        Provider<SessionManager> networkProvider,
                                                        Provider<TimeProvider> storageProvider,
                                                        Provider<NtbRepository> notificationProvider,
                                                        Provider<TypedPreferences> configProvider) {
        return new ScreenViewModelDependencies(chatRepositoryProvider, chatSessionProvider,
                chatModelProvider, userProvider, analyticsProvider, settingsProvider,
                sessionProvider, featureFlagsProvider, accountProvider, userRepositoryProvider,
                cryptoProvider, feedbackRepository, authProvider, networkProvider, storageProvider,
                notificationProvider, configProvider);
    }

    /**
     * Builds the view model from values that are already resolved, so it can be called without any
     * providers, for instance with hand-built collaborators. The SavedStateHandle sits third,
     * between MiawChannel and SchedulerProvider, as the ChatViewModel constructor takes it, not in
     * the field order of this class.
     */
    public static ChatViewModel newInstance2(QChannel chatRepository,
                                     MiawChannel chatSession,
                                     SavedStateHandle savedstatehandle,
                                     SchedulerProvider chatModel,
                                     UserService2 user,
                                     PhoneInfoProvider analytics,
                                     AccountApi settings,
                                     PaymentPermissionSource session,
                                     DeviceHealthSource featureFlags,
                                     FeatureFlags account,
                                     AuthorisationRepository userRepository,
                                     Analytics crypto,
                                     FeedbackRepository feedbackRepository,
                                     KeyValueStore2 auth,
                                     SessionManager network,
                                     TimeProvider storage,
                                     NtbRepository notification,
                                     TypedPreferences preferencesRepository) {
        // The eighteen parameter types are all different. Moving an argument to another position
        // therefore changes the call's type pattern; it cannot silently pass one collaborator
        // where another of the same type is expected.
        return new ChatViewModel(chatRepository, chatSession, savedstatehandle, chatModel, user,
                analytics, settings, session, featureFlags, account, userRepository, crypto,
                feedbackRepository, auth, network, storage, notification, preferencesRepository);
    }

    /**
     * Resolves every provider at call time, so each view model receives whatever the providers
     * return at that moment. Java evaluates arguments left to right, so get() runs in the order
     * written, chatRepositoryProvider first and configProvider last. If one call throws, the later
     * providers are not called and no view model is built.
     */
    public ChatViewModel createViewModel(SavedStateHandle savedstate) {
        // savedstate is passed through untouched in third position; it is the only argument not
        // taken from a stored provider.
        return newInstance2(chatRepositoryProvider.get(), chatSessionProvider.get(),
                savedstate, chatModelProvider.get(), userProvider.get(), analyticsProvider.get(),
                settingsProvider.get(), sessionProvider.get(), featureFlagsProvider.get(),
                accountProvider.get(), userRepositoryProvider.get(), cryptoProvider.get(),
                feedbackRepository.get(), authProvider.get(), networkProvider.get(),
                storageProvider.get(), notificationProvider.get(), configProvider.get());
    }
}
