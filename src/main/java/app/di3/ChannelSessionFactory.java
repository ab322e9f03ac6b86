/*
 * Supplies a UserProfileProvider made by the AppModule4's profileModel method from a UserService2,
 * an AccountApi and FeatureFlags. get() pulls one value from each of the three stored providers
 * and passes them to the static provide, which calls the module and returns the result through
 * eu.e_2.e.
 */
package app.di3;

import accounts2.AccountApi;
import app.auth.UserService2;
import app.core.FeatureFlags;
import app.profile.UserProfileProvider;

public final class ChannelSessionFactory implements eu.c_2<UserProfileProvider> {

    private final AppModule4 module;

    private final eu.f_2<UserService2> userServiceProvider;

    private final eu.f_2<AccountApi> accountApiProvider;

    private final eu.f_2<FeatureFlags> featureFlagsProvider;

    private ChannelSessionFactory(AppModule4 module,
                              eu.f_2<UserService2> userServiceProvider, eu.f_2<AccountApi> accountApiProvider, eu.f_2<FeatureFlags> featureFlagsProvider) {
        this.module = module;
        this.userServiceProvider = userServiceProvider;
        this.accountApiProvider = accountApiProvider;
        this.featureFlagsProvider = featureFlagsProvider;
    }

    /**
     * Only wraps the private constructor; the providers are stored and not called until get().
     */
    public static ChannelSessionFactory create(AppModule4 module, eu.f_2<UserService2> userServiceProvider,
                                                 eu.f_2<AccountApi> accountApiProvider, eu.f_2<FeatureFlags> featureFlagsProvider) {
        return new ChannelSessionFactory(module, userServiceProvider, accountApiProvider, featureFlagsProvider);
    }

    public static UserProfileProvider provide(AppModule4 module,
                                                       UserService2 userService, AccountApi accountApi, FeatureFlags additionalFeatures) {
        return eu.e_2.e(module.profileModel(userService, accountApi, additionalFeatures));
    }

    @Override
    public UserProfileProvider get() {
        // Providers are read in the order userService, accountApi, featureFlags, matching
        // provide's parameters.
        return provide(module, userServiceProvider.get(), accountApiProvider.get(), featureFlagsProvider.get());
    }
}
