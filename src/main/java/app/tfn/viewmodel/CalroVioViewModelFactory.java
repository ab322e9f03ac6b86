/*
 * Keeps one javax.inject.Provider for each of CalroVioViewModel's seven constructor arguments and
 * resolves all seven on every get(), so this class holds no view model between calls. The
 * constructor is private, so instances come only from create, which stores the providers in the
 * order it takes them.
 */
package app.tfn.viewmodel;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.auth.UserService2;
import app.core.FeatureFlags;
import app.scheduler.SchedulerProvider;
import app.util3.ResourceProvider;
import au.com.valrevan.miawrepository.aichat.MiawRepository;

/**
 * The generated factory of CalroVioViewModel that CalroVioComponent calls: each get() builds a new
 * CalroVioViewModel over what the providers currently give, in its constructor's order.
 */
public final class CalroVioViewModelFactory implements eu.f_2<CalroVioViewModel> {
    /**
     * The fields are named for the roles the view model gives them rather than for their types:
     * accountsRepository holds an AccountApi, userRepository a UserService2, stringProvider a
     * ResourceProvider, and featureFlagManager a FeatureFlags.
     */
    private final javax.inject.Provider<Analytics> analytics;
    private final javax.inject.Provider<AccountApi> accountsRepository;
    private final javax.inject.Provider<UserService2> userRepository;
    private final javax.inject.Provider<ResourceProvider> stringProvider;
    private final javax.inject.Provider<FeatureFlags> featureFlagManager;
    private final javax.inject.Provider<MiawRepository> miawRepository;
    private final javax.inject.Provider<SchedulerProvider> schedulers;

    private CalroVioViewModelFactory(javax.inject.Provider<Analytics> analytics,
            javax.inject.Provider<AccountApi> accountsRepository, javax.inject.Provider<UserService2> userRepository,
            javax.inject.Provider<ResourceProvider> stringProvider, javax.inject.Provider<FeatureFlags> featureFlagManager,
            javax.inject.Provider<MiawRepository> miawRepository, javax.inject.Provider<SchedulerProvider> schedulers) {
        this.analytics = analytics;
        this.accountsRepository = accountsRepository;
        this.userRepository = userRepository;
        this.stringProvider = stringProvider;
        this.featureFlagManager = featureFlagManager;
        this.miawRepository = miawRepository;
        this.schedulers = schedulers;
    }

    /**
     * Its parameters repeat the constructor's in the same order; because each has a different
     * type, passing them in a different order would not compile.
     */
    public static CalroVioViewModelFactory create(javax.inject.Provider<Analytics> analytics,
            javax.inject.Provider<AccountApi> accountsRepository, javax.inject.Provider<UserService2> userRepository,
            javax.inject.Provider<ResourceProvider> stringProvider, javax.inject.Provider<FeatureFlags> featureFlagManager,
            javax.inject.Provider<MiawRepository> miawRepository, javax.inject.Provider<SchedulerProvider> schedulers) {
        return new CalroVioViewModelFactory(analytics, accountsRepository, userRepository, stringProvider,
                featureFlagManager, miawRepository, schedulers);
    }

    @Override
    public CalroVioViewModel get() {
        // Java evaluates the arguments left to right, so the providers are read in argument order.
        // If one of them throws, the build stops before the later providers are read and no view
        // model is returned.
        return new CalroVioViewModel(analytics.get(), accountsRepository.get(), userRepository.get(), stringProvider.get(),
                featureFlagManager.get(), miawRepository.get(), schedulers.get());
    }
}
