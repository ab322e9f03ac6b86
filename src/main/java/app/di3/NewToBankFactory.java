/*
 * Supplies an NtbRepository by passing ten dependencies to AppModule4.ntbRepository. These include
 * NewToBankService, a SwitchableCache, an NtbSessionManager, EncryptedRepository,
 * CacheInvalidator, RequestDeduplicator, AuthenticationService and the account environment. get()
 * reads each from its f_2 field on every call and keeps no result, while provideNewToBank is the
 * static path with resolved values. Field, constructor and argument orders differ in places, so
 * wiring has to be checked slot by slot.
 */
package app.di3;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.cache2.CacheInvalidator;
import app.cache2.SwitchableCache;
import app.data.EncryptedRepository;
import app.ntb.NtbRepository;
import app.session.NtbSessionManager;
import com.valrevan.service.api.authentication.AuthenticationService;
import com.valrevan.service.api.ntb.NewToBankService;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import fu.u_2;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;

/**
 * Supplies NtbRepository through AppModule4.ntbRepository, which takes ten dependencies.
 * Several field names do not match their types: bankingProvider holds SwitchableCache,
 * dataProvider holds NtbSessionManager and accountProvider holds SchedulerProvider. When rewiring,
 * go by the type.
 */
public final class NewToBankFactory implements c_2<NtbRepository> {
    private final AppModule4 module;
    private final f_2<NewToBankService> newToBankServiceProvider;
    private final f_2<SwitchableCache> bankingProvider;
    private final f_2<NtbSessionManager> dataProvider;
    private final f_2<SchedulerProvider> accountProvider;
    private final f_2<EncryptedRepository> sessionProvider;
    private final f_2<CacheInvalidator> settingsProvider;
    /**
     * clientProvider holds u_2 and tokenProvider holds RequestDeduplicator.
     */
    private final f_2<u_2> clientProvider;
    private final f_2<RequestDeduplicator> tokenProvider;
    private final f_2<AuthenticationService> authenticationProvider;
    private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;

    /**
     * The constructor and create take RequestDeduplicator before u_2, the reverse of the field
     * declaration order. Each parameter still lands in the field of its own type.
     */
    private NewToBankFactory(AppModule4 module, f_2<NewToBankService> newToBankServiceProvider2, f_2<SwitchableCache> bankingProvider, f_2<NtbSessionManager> dataProvider, f_2<SchedulerProvider> accountProvider, f_2<EncryptedRepository> sessionProvider, f_2<CacheInvalidator> settingsProvider, f_2<RequestDeduplicator> tokenProvider, f_2<u_2> clientProvider, f_2<AuthenticationService> authenticationProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider2) {
        this.module = module;
        this.newToBankServiceProvider = newToBankServiceProvider2;
        this.bankingProvider = bankingProvider;
        this.dataProvider = dataProvider;
        this.accountProvider = accountProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        // Assignments follow the parameter list, so tokenProvider (RequestDeduplicator) is set
        // before clientProvider (u_2).
        this.tokenProvider = tokenProvider;
        this.clientProvider = clientProvider;
        this.authenticationProvider = authenticationProvider;
        this.environmentProvider = environmentProvider2;
    }

    public static NewToBankFactory create(AppModule4 module, f_2<NewToBankService> newToBankServiceProvider2, f_2<SwitchableCache> bankingProvider, f_2<NtbSessionManager> dataProvider, f_2<SchedulerProvider> accountProvider, f_2<EncryptedRepository> sessionProvider, f_2<CacheInvalidator> settingsProvider, f_2<RequestDeduplicator> tokenProvider, f_2<u_2> clientProvider, f_2<AuthenticationService> authenticationProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider2) {
        return new NewToBankFactory(module, newToBankServiceProvider2, bankingProvider, dataProvider, accountProvider, sessionProvider, settingsProvider, tokenProvider, clientProvider, authenticationProvider, environmentProvider2);
    }

    @Override
    public NtbRepository get() {
        // tokenProvider is passed before clientProvider, so ntbRepository receives
        // RequestDeduplicator seventh and u_2 eighth. This matches the constructor's parameter
        // order, not the field declarations.
        return e_2.e(this.module.ntbRepository(this.newToBankServiceProvider.get(), this.bankingProvider.get(), this.dataProvider.get(), this.accountProvider.get(), this.sessionProvider.get(), this.settingsProvider.get(), this.tokenProvider.get(), this.clientProvider.get(), this.authenticationProvider.get(), this.environmentProvider.get()));
    }

    /**
     * Parameter names here are not tied to type: gAuthService is the SwitchableCache, errorHandler
     * the SchedulerProvider, scheduler the RequestDeduplicator, session the u_2 value,
     * errorHandler2 the AuthenticationService and channelClient the account environment.
     */
    public static NtbRepository provideNewToBank(AppModule4 instance, NewToBankService newToBankService2, SwitchableCache gAuthService, NtbSessionManager repository, SchedulerProvider errorHandler, EncryptedRepository syncManager, CacheInvalidator settingsController, RequestDeduplicator scheduler, u_2 session, AuthenticationService errorHandler2, MBankingMacUserAccountEnvironment channelClient) {
        return e_2.e(instance.ntbRepository(newToBankService2, gAuthService, repository, errorHandler, syncManager, settingsController, scheduler, session, errorHandler2, channelClient));
    }
}
