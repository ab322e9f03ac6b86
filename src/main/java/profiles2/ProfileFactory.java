/*
 * Builds AccountsQuickViewViewModel instances from four providers: the user service, the account
 * API, analytics and typed preferences. create stores them, and get resolves all four and
 * constructs the view model via newInstance.
 */
package profiles2;

import analytics2.Analytics;

import app.auth.UserService2;
import app.core.TypedPreferences;

import eu.c_2;
import eu.f_2;

import accounts2.AccountApi;

final public class ProfileFactory implements c_2<AccountsQuickViewViewModel> {
    private final f_2<TypedPreferences> preferencesProvider;
    private final f_2<Analytics> analyticsProvider;
    private final f_2<UserService2> contextProvider;
    private final f_2<AccountApi> accountApiProvider;

    /**
     * Private, so only create builds it. Its parameter order differs from field declaration order,
     * which is harmless since assignment is by name.
     */
    private ProfileFactory(f_2<UserService2> contextProvider, f_2<AccountApi> accountApiProvider, f_2<Analytics> analyticsProvider, f_2<TypedPreferences> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.accountApiProvider = accountApiProvider;
        this.analyticsProvider = analyticsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static ProfileFactory create(f_2<UserService2> contextProvider, f_2<AccountApi> accountApiProvider, f_2<Analytics> analyticsProvider, f_2<TypedPreferences> preferencesProvider) {
        return new ProfileFactory(contextProvider, accountApiProvider, analyticsProvider, preferencesProvider);
    }

    public static AccountsQuickViewViewModel newInstance(UserService2 context, AccountApi accountApi, Analytics analyticsService, TypedPreferences typedPreferences) {
        return new AccountsQuickViewViewModel(context, accountApi, analyticsService, typedPreferences);
    }

    @Override
    public AccountsQuickViewViewModel get() {
        // Resolution order is user service, account API, analytics, then preferences, matching
        // newInstance. Each call makes a new view model.
        return ProfileFactory.newInstance(this.contextProvider.get(), this.accountApiProvider.get(), this.analyticsProvider.get(), this.preferencesProvider.get());
    }
}
