/*
 * Builds a FeedbackRepository through AppModule4.feedbackRepository from seven collaborators, in
 * this order: a SchedulerProvider, a UserService2, a FeedbackService, a Context, an AccountApi, an
 * AppEnvironment and a FeatureFlags. Each sits behind an f_2 field that is read only when get
 * runs. get passes the values to the static provide, which forwards them unchanged and returns the
 * result after e_2.e. The constructor is private, so create is the only way to get an instance.
 */
package app.di3;

import android.content.Context;
import app.auth.UserService2;
import app.core.FeatureFlags;
import app.core.SchedulerProvider;
import app.session.AppEnvironment;
import accounts2.AccountApi;
import au.com.valrevan.repository.feedback.model.FeedbackRepository;
import com.valrevan.service.api.feedback.FeedbackService;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class FeedbackRepositoryFactory implements c_2<FeedbackRepository> {
    private final AppModule4 module;
    /**
     * Yields the SchedulerProvider, the first module argument.
     */
    private final f_2<SchedulerProvider> tokenProvider;
    private final f_2<UserService2> userProvider;
    /**
     * Yields the FeedbackService, the third module argument.
     */
    private final f_2<FeedbackService> feedbackServiceProvider;
    /**
     * Yields the Context, the fourth module argument.
     */
    private final f_2<Context> contextProvider;
    /**
     * Yields the AccountApi, the fifth module argument.
     */
    private final f_2<AccountApi> deviceProvider;
    /**
     * Yields the AppEnvironment, the sixth module argument.
     */
    private final f_2<AppEnvironment> sessionProvider;
    /**
     * Yields the FeatureFlags, the last module argument.
     */
    private final f_2<FeatureFlags> clientProvider;

    private FeedbackRepositoryFactory(AppModule4 module,
                                      f_2<SchedulerProvider> tokenProvider,
                                      f_2<UserService2> userProvider,
                                      f_2<FeedbackService> feedbackServiceProvider,
                                      f_2<Context> contextProvider,
                                      f_2<AccountApi> deviceProvider,
                                      f_2<AppEnvironment> sessionProvider,
                                      f_2<FeatureFlags> clientProvider) {
        this.module = module;
        this.tokenProvider = tokenProvider;
        this.userProvider = userProvider;
        this.feedbackServiceProvider = feedbackServiceProvider;
        this.contextProvider = contextProvider;
        this.deviceProvider = deviceProvider;
        this.sessionProvider = sessionProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Stores the providers without reading them, so no collaborator is created at this point.
     */
    public static FeedbackRepositoryFactory create(AppModule4 module,
                                                   f_2<SchedulerProvider> tokenProvider,
                                                   f_2<UserService2> userProvider,
                                                   f_2<FeedbackService> feedbackServiceProvider,
                                                   f_2<Context> contextProvider,
                                                   f_2<AccountApi> deviceProvider,
                                                   f_2<AppEnvironment> sessionProvider,
                                                   f_2<FeatureFlags> clientProvider) {
        return new FeedbackRepositoryFactory(
                module,
                tokenProvider,
                userProvider,
                feedbackServiceProvider,
                contextProvider,
                deviceProvider,
                sessionProvider,
                clientProvider);
    }

    /**
     * Parameter names repeat the field names but carry plain values. The seven types all differ,
     * so the compiler rejects an argument list in the wrong order.
     */
    public static FeedbackRepository provide(AppModule4 module,
                                             SchedulerProvider tokenProvider,
                                             UserService2 userProvider,
                                             FeedbackService feedbackServiceProvider,
                                             Context contextProvider,
                                             AccountApi deviceProvider,
                                             AppEnvironment sessionProvider,
                                             FeatureFlags clientProvider) {
        return e_2.e(module.feedbackRepository(
                tokenProvider,
                userProvider,
                feedbackServiceProvider,
                contextProvider,
                deviceProvider,
                sessionProvider,
                clientProvider));
    }

    @Override
    public FeedbackRepository get() {
        // Providers are read left to right in field order. If one throws, the remaining ones are
        // not read and no repository is created.
        return provide(module,
                tokenProvider.get(),
                userProvider.get(),
                feedbackServiceProvider.get(),
                contextProvider.get(),
                deviceProvider.get(),
                sessionProvider.get(),
                clientProvider.get());
    }
}
