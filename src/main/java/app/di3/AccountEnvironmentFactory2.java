/*
 * Yields a WhatsNewRepository built by the AppModule4's liveChatRepository method from five
 * inputs: an AccountApi, an MBankingMacUserAccountEnvironment, a SessionManager, a
 * DorveNoHelpChecker and FeatureFlags. The factory holds one provider per input, and get() asks
 * each for a value in that order before passing them to the static provide. Nothing is cached
 * here, so each call reaches the module again. provide hands its arguments on by position, so its
 * parameter order must stay in step with the module call.
 */
package app.di3;

import accounts2.AccountApi;
import app.core.FeatureFlags;
import app.livechat.helpoptions.DorveNoHelpChecker;
import app.session.SessionManager;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import whatsnew.WhatsNewRepository;

public final class AccountEnvironmentFactory2 implements eu.c_2<WhatsNewRepository> {
    /**
     * Shared module instance whose liveChatRepository does the real construction; it is set once
     * in the constructor and never reassigned.
     */
    private final AppModule4 module;
    private final eu.f_2<AccountApi> accountApiProvider;
    private final eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider;
    private final eu.f_2<SessionManager> sessionManagerProvider;
    private final eu.f_2<DorveNoHelpChecker> dorveNoHelpCheckerProvider;
    private final eu.f_2<FeatureFlags> featureFlagsProvider;

    private AccountEnvironmentFactory2(AppModule4 module,
                                           eu.f_2<AccountApi> accountApiProvider,
                                           eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
                                           eu.f_2<SessionManager> sessionManagerProvider,
                                           eu.f_2<DorveNoHelpChecker> dorveNoHelpCheckerProvider,
                                           eu.f_2<FeatureFlags> featureFlagsProvider) {
        this.module = module;
        this.accountApiProvider = accountApiProvider;
        this.environmentProvider = environmentProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.dorveNoHelpCheckerProvider = dorveNoHelpCheckerProvider;
        this.featureFlagsProvider = featureFlagsProvider;
    }

    /**
     * Static entry that only wraps the private constructor; it calls no provider, so nothing is
     * resolved until get() runs.
     */
    public static AccountEnvironmentFactory2 create(AppModule4 module,
                                                            eu.f_2<AccountApi> accountApiProvider,
                                                            eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
                                                            eu.f_2<SessionManager> sessionManagerProvider,
                                                            eu.f_2<DorveNoHelpChecker> dorveNoHelpCheckerProvider,
                                                            eu.f_2<FeatureFlags> featureFlagsProvider) {
        return new AccountEnvironmentFactory2(module, accountApiProvider, environmentProvider,
                sessionManagerProvider, dorveNoHelpCheckerProvider, featureFlagsProvider);
    }

    public static WhatsNewRepository provide(AppModule4 module,
                                                     AccountApi accountApi,
                                                     MBankingMacUserAccountEnvironment environment,
                                                     SessionManager sessionManager,
                                                     DorveNoHelpChecker dorveNoHelpChecker,
                                                     FeatureFlags additionalFeatures) {
        // The FeatureFlags argument, named additionalFeatures here, goes last as the fifth value
        // in the module call; the return value passes through eu.e_2.e.
        return eu.e_2.e(module.liveChatRepository(accountApi, environment,
                sessionManager, dorveNoHelpChecker, additionalFeatures));
    }

    @Override
    public WhatsNewRepository get() {
        // Java evaluates these arguments left to right, so the providers are queried from
        // accountApi to featureFlags in that order. A null provider field would fail with a
        // NullPointerException at this point rather than in create.
        return provide(module, accountApiProvider.get(), environmentProvider.get(), sessionManagerProvider.get(),
                dorveNoHelpCheckerProvider.get(), featureFlagsProvider.get());
    }
}
