/*
 * Keeps seventeen providers, one for each MenuViewModel constructor argument, and turns them into
 * a view model on demand. The only way in from outside is the static create, which passes the
 * providers unchanged to the private constructor. The constructor stores them in the final fields
 * provider0 to provider16, so a factory's set of providers never changes. Only get() reads those
 * fields.
 */
package home;

/**
 * The generated factory of MenuViewModel that DaggerAppComponent.java calls: each get() builds a new
 * one from the providers' current values, in its constructor's order.
 */
public final class MenuViewModelFactory implements eu.c_2<home.MenuViewModel> {
    /**
     * The number in each field name is the argument position in MenuViewModel's constructor. If
     * one list is reordered without the other, a value reaches the wrong parameter, or the code
     * stops compiling where the types differ.
     */
    private final javax.inject.Provider<analytics2.Analytics> provider0;
    private final javax.inject.Provider<app.auth.UserService2> provider1;
    private final javax.inject.Provider<app.session.SessionManager> provider2;
    private final javax.inject.Provider<au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment> provider3;
    private final javax.inject.Provider<app.core.FeatureFlags> provider4;
    private final javax.inject.Provider<npp.NppService2> provider5;
    /**
     * provider6 is the only provider of a plain String, so its type does not tie it to a
     * parameter: only its position does.
     */
    private final javax.inject.Provider<String> provider6;
    private final javax.inject.Provider<app.auth.OnboardingStepSource> provider7;
    private final javax.inject.Provider<trip.geofence.TripRepository> provider8;
    private final javax.inject.Provider<app.offers.OfferRepository> provider9;
    private final javax.inject.Provider<accounts2.AccountApi> provider10;
    private final javax.inject.Provider<au.com.valrevan.repository.feedback.model.FeedbackRepository> provider11;
    private final javax.inject.Provider<whatsnew2.WhatsNewRepository> provider12;
    private final javax.inject.Provider<app.util3.ResourceProvider> provider13;
    private final javax.inject.Provider<app.livechat.helpoptions.DorveNoHelpChecker> provider14;
    private final javax.inject.Provider<au.com.valrevan.miawrepository.aichat.MiawRepository> provider15;
    private final javax.inject.Provider<app.scheduler.SchedulerProvider> provider16;

    /**
     * Each provider reference is stored as given. A null provider is only noticed as a
     * NullPointerException the first time get() dereferences it.
     */
    private MenuViewModelFactory(javax.inject.Provider<analytics2.Analytics> provider0, javax.inject.Provider<app.auth.UserService2> provider1, javax.inject.Provider<app.session.SessionManager> provider2, javax.inject.Provider<au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment> provider3, javax.inject.Provider<app.core.FeatureFlags> provider4, javax.inject.Provider<npp.NppService2> provider5, javax.inject.Provider<String> provider6, javax.inject.Provider<app.auth.OnboardingStepSource> provider7, javax.inject.Provider<trip.geofence.TripRepository> provider8, javax.inject.Provider<app.offers.OfferRepository> provider9, javax.inject.Provider<accounts2.AccountApi> provider10, javax.inject.Provider<au.com.valrevan.repository.feedback.model.FeedbackRepository> provider11, javax.inject.Provider<whatsnew2.WhatsNewRepository> provider12, javax.inject.Provider<app.util3.ResourceProvider> provider13, javax.inject.Provider<app.livechat.helpoptions.DorveNoHelpChecker> provider14, javax.inject.Provider<au.com.valrevan.miawrepository.aichat.MiawRepository> provider15, javax.inject.Provider<app.scheduler.SchedulerProvider> provider16) {
        this.provider0 = provider0;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
        this.provider7 = provider7;
        this.provider8 = provider8;
        this.provider9 = provider9;
        this.provider10 = provider10;
        this.provider11 = provider11;
        this.provider12 = provider12;
        this.provider13 = provider13;
        this.provider14 = provider14;
        this.provider15 = provider15;
        this.provider16 = provider16;
    }

    /**
     * Adds nothing to the constructor. Each call returns a new factory, and factories built from
     * the same providers share those provider objects.
     */
    public static MenuViewModelFactory create(javax.inject.Provider<analytics2.Analytics> provider0, javax.inject.Provider<app.auth.UserService2> provider1, javax.inject.Provider<app.session.SessionManager> provider2, javax.inject.Provider<au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment> provider3, javax.inject.Provider<app.core.FeatureFlags> provider4, javax.inject.Provider<npp.NppService2> provider5, javax.inject.Provider<String> provider6, javax.inject.Provider<app.auth.OnboardingStepSource> provider7, javax.inject.Provider<trip.geofence.TripRepository> provider8, javax.inject.Provider<app.offers.OfferRepository> provider9, javax.inject.Provider<accounts2.AccountApi> provider10, javax.inject.Provider<au.com.valrevan.repository.feedback.model.FeedbackRepository> provider11, javax.inject.Provider<whatsnew2.WhatsNewRepository> provider12, javax.inject.Provider<app.util3.ResourceProvider> provider13, javax.inject.Provider<app.livechat.helpoptions.DorveNoHelpChecker> provider14, javax.inject.Provider<au.com.valrevan.miawrepository.aichat.MiawRepository> provider15, javax.inject.Provider<app.scheduler.SchedulerProvider> provider16) {
        return new MenuViewModelFactory(provider0, provider1, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16);
    }

    /**
     * Java evaluates the arguments left to right, so provider0.get() runs first and
     * provider16.get() last, once each per call. If one of them throws, the later providers are
     * not called and no view model is built. Whether two calls share a dependency instance depends
     * on each provider, not on this class.
     */
    @Override
    public home.MenuViewModel get() {
        return new home.MenuViewModel(provider0.get(), provider1.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get(), provider7.get(), provider8.get(), provider9.get(), provider10.get(), provider11.get(), provider12.get(), provider13.get(), provider14.get(), provider15.get(), provider16.get());
    }
}
