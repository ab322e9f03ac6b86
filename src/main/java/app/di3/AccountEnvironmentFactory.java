/*
 * Supplies TypedPreferences by asking AppModule2.provideUserRepository for it, passing in a
 * Context and an MBankingMacUserAccountEnvironment. The instance path reads both from its f_2
 * fields on each get() call. The static path takes values the caller already holds. Both pass the
 * module's result through e_2.e.
 */
package app.di3;

import android.content.Context;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.TypedPreferences;

public final class AccountEnvironmentFactory implements c_2<TypedPreferences> {
    private final AppModule2 module;
    private final f_2<Context> contextProvider;
    private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;

    private AccountEnvironmentFactory(AppModule2 module, f_2<Context> contextProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.environmentProvider = environmentProvider;
    }

    public static AccountEnvironmentFactory create(AppModule2 module, f_2<Context> contextProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider) {
        return new AccountEnvironmentFactory(module, contextProvider, environmentProvider);
    }

    @Override
    public TypedPreferences get() {
        // Context is fetched before the environment, matching provideUserRepository's parameter
        // order. The factory keeps no result, so each call builds through the module again.
        return e_2.e(this.module.provideUserRepository(this.contextProvider.get(), this.environmentProvider.get()));
    }

    public static TypedPreferences provideAccountEnvironment(AppModule2 instance, Context context, MBankingMacUserAccountEnvironment environment) {
        return e_2.e(instance.provideUserRepository(context, environment));
    }
}
