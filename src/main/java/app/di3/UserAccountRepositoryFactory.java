/*
 * Produces a whatsnew2.WhatsNewRepository through AppModule4.whatsNewRepository from four inputs:
 * an EncryptedRepository, an MBankingMacUserAccountEnvironment, a whatsnew.WhatsNewRepository and
 * an Analytics. One f_2 holds each input. get reads them in that order and calls the static
 * provide, which returns the module result after e_2.e.
 */
package app.di3;

import analytics2.Analytics;
import app.data.EncryptedRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import whatsnew2.WhatsNewRepository;

public final class UserAccountRepositoryFactory implements c_2<WhatsNewRepository> {
    private final AppModule4 module;
    /**
     * Yields the EncryptedRepository, the first module argument.
     */
    private final f_2<EncryptedRepository> accountProvider;
    /**
     * Yields the environment value, the second module argument.
     */
    private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;
    /**
     * Holds the whatsnew package's WhatsNewRepository, a separate type from the imported whatsnew2
     * one that the factory returns. It is consumed as the third module argument.
     */
    private final f_2<whatsnew.WhatsNewRepository> repositoryProvider;
    /**
     * Yields the Analytics, the fourth and last argument.
     */
    private final f_2<Analytics> sessionProvider;

    private UserAccountRepositoryFactory(AppModule4 module,
                                         f_2<EncryptedRepository> accountProvider,
                                         f_2<MBankingMacUserAccountEnvironment> environmentProvider,
                                         f_2<whatsnew.WhatsNewRepository> repositoryProvider,
                                         f_2<Analytics> sessionProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
        this.environmentProvider = environmentProvider;
        this.repositoryProvider = repositoryProvider;
        this.sessionProvider = sessionProvider;
    }

    public static UserAccountRepositoryFactory create(AppModule4 module,
                                                      f_2<EncryptedRepository> accountProvider,
                                                      f_2<MBankingMacUserAccountEnvironment> environmentProvider,
                                                      f_2<whatsnew.WhatsNewRepository> repositoryProvider,
                                                      f_2<Analytics> sessionProvider) {
        return new UserAccountRepositoryFactory(module, accountProvider, environmentProvider, repositoryProvider, sessionProvider);
    }

    /**
     * The unqualified WhatsNewRepository in the return type resolves to the whatsnew2 import. The
     * third parameter is fully qualified to the whatsnew package, so both types can appear in one
     * signature.
     */
    public static WhatsNewRepository provide(AppModule4 module,
                                             EncryptedRepository encryptedRepository,
                                             MBankingMacUserAccountEnvironment environment,
                                             whatsnew.WhatsNewRepository whatsNewRepository,
                                             Analytics analytics) {
        return e_2.e(module.whatsNewRepository(encryptedRepository, environment, whatsNewRepository, analytics));
    }

    @Override
    public WhatsNewRepository get() {
        // Reads the providers left to right, in field order, before delegating.
        return provide(module,
                accountProvider.get(),
                environmentProvider.get(),
                repositoryProvider.get(),
                sessionProvider.get());
    }
}
