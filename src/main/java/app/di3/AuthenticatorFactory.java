/*
 * Produces a MacUserAccountRepository by handing AppModule.provideMacUserAccountRepository four
 * inputs: an EncryptedRepository, a String, a TimeProvider and an Analytics. The factory stores
 * one f_2 per input. get pulls a value from each and forwards them to the static provide, which
 * callers can also use directly when they already hold the values.
 */
package app.di3;

import analytics2.Analytics;
import app.clock.TimeProvider;
import app.data.EncryptedRepository;
import app.account.MacUserAccountRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class AuthenticatorFactory implements c_2<MacUserAccountRepository> {
    private final AppModule module;
    private final f_2<EncryptedRepository> configProvider;
    /**
     * Supplies the String that is passed unchanged as the second argument of the module call.
     */
    private final f_2<String> endpointProvider;
    private final f_2<TimeProvider> tokenProvider;
    private final f_2<Analytics> sessionProvider;

    private AuthenticatorFactory(AppModule module,
                                 f_2<EncryptedRepository> configProvider,
                                 f_2<String> endpointProvider,
                                 f_2<TimeProvider> tokenProvider,
                                 f_2<Analytics> sessionProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.endpointProvider = endpointProvider;
        this.tokenProvider = tokenProvider;
        this.sessionProvider = sessionProvider;
    }

    public static AuthenticatorFactory create(AppModule module,
                                              f_2<EncryptedRepository> configProvider,
                                              f_2<String> endpointProvider,
                                              f_2<TimeProvider> tokenProvider,
                                              f_2<Analytics> sessionProvider) {
        return new AuthenticatorFactory(module, configProvider, endpointProvider, tokenProvider, sessionProvider);
    }

    /**
     * Parameter names echo the field names but hold plain values. They are forwarded to the module
     * in the same order, and the result goes through e_2.e before it is returned.
     */
    public static MacUserAccountRepository provide(AppModule module,
                                                   EncryptedRepository configProvider,
                                                   String endpointProvider,
                                                   TimeProvider tokenProvider,
                                                   Analytics sessionProvider) {
        return e_2.e(module.provideMacUserAccountRepository(
                configProvider,
                endpointProvider,
                tokenProvider,
                sessionProvider));
    }

    @Override
    public MacUserAccountRepository get() {
        // Java evaluates arguments left to right, so the four f_2 are queried in field order, the
        // EncryptedRepository first and the Analytics last.
        return provide(module,
                configProvider.get(),
                endpointProvider.get(),
                tokenProvider.get(),
                sessionProvider.get());
    }
}
