/*
 * Produces a BiometricAuthStatus by calling AppModule4.biometricManager with a Context, two
 * TypedPreferences, a SchedulerProvider, an environment object and a CryptographyManager, then
 * passing the result through e_2.e. create stores the module and six f_2 holders, and each get()
 * reads them all and forwards to the static provideSession. create, the constructor,
 * provideSession and get() all keep the same order: context, first preferences, second
 * preferences, scheduler, environment, cryptography.
 */
package app.di3;

import android.content.Context;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.crypto2.CryptographyManager;

import biometric.BiometricAuthStatus;

import eu.c_2;
import eu.e_2;
import eu.f_2;

import app.core.SchedulerProvider;
import app.core.TypedPreferences;

public final class SessionFactory implements c_2<BiometricAuthStatus> {
    private final AppModule4 module;

    private final f_2<TypedPreferences> secondServiceProvider;

    private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;

    private final f_2<SchedulerProvider> termsProvider;

    private final f_2<TypedPreferences> firstServiceProvider;

    private final f_2<CryptographyManager> tokenProvider;

    private final f_2<Context> contextProvider;

    /**
     * Both TypedPreferences holders have the same type, so the compiler cannot catch them being
     * swapped. firstServiceProvider must stay the one that feeds biometricManager's second
     * argument, and secondServiceProvider its third.
     */
    private SessionFactory(AppModule4 module, f_2<Context> contextProvider, f_2<TypedPreferences> firstServiceProvider, f_2<TypedPreferences> secondServiceProvider, f_2<SchedulerProvider> termsProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<CryptographyManager> tokenProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.firstServiceProvider = firstServiceProvider;
        this.secondServiceProvider = secondServiceProvider;
        this.termsProvider = termsProvider;
        this.environmentProvider = environmentProvider;
        this.tokenProvider = tokenProvider;
    }

    public static SessionFactory create(AppModule4 module, f_2<Context> contextProvider, f_2<TypedPreferences> firstServiceProvider, f_2<TypedPreferences> secondServiceProvider, f_2<SchedulerProvider> termsProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<CryptographyManager> tokenProvider) {
        return new SessionFactory(module, contextProvider, firstServiceProvider, secondServiceProvider, termsProvider, environmentProvider, tokenProvider);
    }

    /**
     * The parameter names channelServices, account and sessionManager differ from the field names
     * terms, environment and token. Match holders to arguments by position, not by name.
     */
    public static BiometricAuthStatus provideSession(AppModule4 instance, Context context, TypedPreferences firstService, TypedPreferences secondService, SchedulerProvider channelServices, MBankingMacUserAccountEnvironment account, CryptographyManager sessionManager) {
        return e_2.e(instance.biometricManager(context, firstService, secondService, channelServices, account, sessionManager));
    }

    @Override
    public BiometricAuthStatus get() {
        return provideSession(module, contextProvider.get(), firstServiceProvider.get(), secondServiceProvider.get(), termsProvider.get(), environmentProvider.get(), tokenProvider.get());
    }
}
