/*
 * Builds a TargetRouteManager by calling the AppModule4's userSettingsRepository method with
 * TypedPreferences and UserAccountManager, then passing the result through e_2.e. create stores
 * the module and two f_2 holders. Each get() calls get() on both holders and goes through
 * provideAccount.
 */
package app.di3;

import app.targetroute.TargetRouteManager;

import eu.c_2;
import eu.e_2;
import eu.f_2;

import app.core.TypedPreferences;

import app.useraccount.UserAccountManager;

public final class AccountFactory implements c_2<TargetRouteManager> {
    private final AppModule4 module;

    private final f_2<UserAccountManager> dataProvider;

    private final f_2<TypedPreferences> serviceProvider;

    /**
     * The constructor is private, so instances come only from create. It takes the preferences
     * holder before the account holder.
     */
    private AccountFactory(AppModule4 module, f_2<TypedPreferences> serviceProvider, f_2<UserAccountManager> dataProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.dataProvider = dataProvider;
    }

    public static AccountFactory create(AppModule4 module, f_2<TypedPreferences> serviceProvider, f_2<UserAccountManager> dataProvider) {
        return new AccountFactory(module, serviceProvider, dataProvider);
    }

    /**
     * Static, so callers that already hold both objects can build the manager without a factory
     * instance.
     */
    public static TargetRouteManager provideAccount(AppModule4 instance, TypedPreferences service, UserAccountManager data) {
        return e_2.e(instance.userSettingsRepository(service, data));
    }

    @Override
    public TargetRouteManager get() {
        return provideAccount(module, serviceProvider.get(), dataProvider.get());
    }
}
