/*
 * Builds MiawViewModel instances from nine dependency Providers held by the factory. create stores
 * the providers without resolving them. Each get() call then resolves every provider once and
 * hands the results, in a fixed order, to newInstance, which calls the MiawViewModel constructor.
 * newInstance can also be called directly with objects that are already resolved. Each Provider is
 * matched to a constructor parameter by its position, so its declared type, not its field name,
 * tells what it supplies.
 */
package aichat.viewmodel;

import analytics2.Analytics;

import au.com.valrevan.miawrepository.aichat.MiawRepository;
import au.com.valrevan.repository.feedback.model.FeedbackRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.session.SessionManager;

import eu.Factory;
import eu.Provider;

import app.core.FeatureFlags;
import app.core.KeyValueStore2;

import app.phone.PhoneInfoProvider;

import app.clock.TimeProvider;

public final class AssistantDependencyFactory implements Factory<MiawViewModel>
{
    /**
     * Providers are kept instead of their values, so every dependency is fetched when get() runs,
     * not when the factory is built.
     */
    private final Provider<MiawRepository> miawRepository;
    private final Provider<PhoneInfoProvider> chatService;
    private final Provider<Analytics> contentService;
    private final Provider<FeatureFlags> sessionService;
    private final Provider<FeedbackRepository> feedbackRepository;
    private final Provider<KeyValueStore2> messageStore;
    private final Provider<SessionManager> configProvider;
    private final Provider<MBankingMacUserAccountEnvironment> environmentProvider;
    private final Provider<TimeProvider> analyticsProvider;

    /**
     * Reachable only through create. It copies the references as given and checks none of them for
     * null, so a null provider shows up only as a NullPointerException on the first get().
     */
    private AssistantDependencyFactory(Provider<MiawRepository> miawRepository,
                                       Provider<PhoneInfoProvider> chatService,
                                       Provider<Analytics> contentService,
                                       Provider<FeatureFlags> sessionService,
                                       Provider<FeedbackRepository> feedbackRepository,
                                       Provider<KeyValueStore2> messageStore,
                                       Provider<SessionManager> configProvider,
                                       Provider<MBankingMacUserAccountEnvironment> environmentProvider,
                                       Provider<TimeProvider> analyticsProvider)
    {
        this.miawRepository = miawRepository;
        this.chatService = chatService;
        this.contentService = contentService;
        this.sessionService = sessionService;
        this.feedbackRepository = feedbackRepository;
        this.messageStore = messageStore;
        this.configProvider = configProvider;
        this.environmentProvider = environmentProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Static entry point that wraps the nine providers in a new factory. All nine parameter types
     * differ, so swapping two arguments fails to compile instead of silently rewiring the view
     * model.
     */
    public static AssistantDependencyFactory create(Provider<MiawRepository> miawRepository,
                                                    Provider<PhoneInfoProvider> chatService,
                                                    Provider<Analytics> contentService,
                                                    Provider<FeatureFlags> sessionService,
                                                    Provider<FeedbackRepository> feedbackRepository,
                                                    Provider<KeyValueStore2> messageStore,
                                                    Provider<SessionManager> configProvider,
                                                    Provider<MBankingMacUserAccountEnvironment> environmentProvider,
                                                    Provider<TimeProvider> analyticsProvider)
    {
        return new AssistantDependencyFactory(miawRepository, chatService, contentService,
                sessionService, feedbackRepository, messageStore, configProvider,
                environmentProvider, analyticsProvider);
    }

    /**
     * Creates a new MiawViewModel on every call from resolved objects, passing them on by position
     * in the order received; for example, the TimeProvider named analyticsProvider becomes the
     * ninth constructor argument.
     */
    public static MiawViewModel newInstance(MiawRepository miawRepository,
                                            PhoneInfoProvider chatService,
                                            Analytics contentService,
                                            FeatureFlags sessionService,
                                            FeedbackRepository feedbackRepository,
                                            KeyValueStore2 messageStore,
                                            SessionManager configProvider,
                                            MBankingMacUserAccountEnvironment environmentProvider,
                                            TimeProvider analyticsProvider)
    {
        return new MiawViewModel(miawRepository,
                                 chatService,
                                 contentService,
                                 sessionService,
                                 feedbackRepository,
                                 messageStore,
                                 configProvider,
                                 environmentProvider,
                                 analyticsProvider
        );
    }

    @Override
    public MiawViewModel get()
    {
        // Resolves all nine providers in declaration order before the view model is built, so a
        // provider that throws stops creation before any view model exists. Each call yields a
        // distinct MiawViewModel, even when a provider returns a shared object.
        return newInstance(miawRepository.get(),
                           chatService.get(),
                           contentService.get(),
                           sessionService.get(),
                           feedbackRepository.get(),
                           messageStore.get(),
                           configProvider.get(),
                           environmentProvider.get(),
                           analyticsProvider.get()
        );
    }
}
