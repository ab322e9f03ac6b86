/*
 * Supplies an AccountDetailsScreenToolTipModel by handing an EncryptedRepository and a
 * SchedulerProvider to the AppModule4's accountDetailsScreenToolTipModel method. create stores the
 * module and two providers. Each get() pulls a fresh value from both providers and routes them
 * through the static provide, which callers can also use directly with values they already hold.
 */
package app.di3;

import app.core.SchedulerProvider;
import app.data.EncryptedRepository;
import au.com.valrevan.account.model.hint.AccountDetailsScreenToolTipModel;

public final class AccountDetailsScreenToolTipModelFactory implements eu.c_2<AccountDetailsScreenToolTipModel> {

    private final AppModule4 module;

    private final eu.f_2<EncryptedRepository> encryptedRepositoryProvider;

    private final eu.f_2<SchedulerProvider> schedulerProviderProvider;

    /**
     * Private, so create is the only way to build one; the module and providers are kept as given
     * and read on every get().
     */
    private AccountDetailsScreenToolTipModelFactory(AppModule4 module,
                                               eu.f_2<EncryptedRepository> encryptedRepositoryProvider, eu.f_2<SchedulerProvider> schedulerProviderProvider) {
        this.module = module;
        this.encryptedRepositoryProvider = encryptedRepositoryProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    public static AccountDetailsScreenToolTipModelFactory create(AppModule4 module,
                                                               eu.f_2<EncryptedRepository> encryptedRepositoryProvider, eu.f_2<SchedulerProvider> schedulerProviderProvider) {
        return new AccountDetailsScreenToolTipModelFactory(module, encryptedRepositoryProvider, schedulerProviderProvider);
    }

    public static AccountDetailsScreenToolTipModel provide(AppModule4 module,
                                                         EncryptedRepository encryptedRepository, SchedulerProvider schedulerProvider) {
        // The module's result passes through eu.e_2.e before it is returned; no instance state is
        // touched, so this works without a factory.
        return eu.e_2.e(module.accountDetailsScreenToolTipModel(encryptedRepository, schedulerProvider));
    }

    @Override
    public AccountDetailsScreenToolTipModel get() {
        return provide(module, encryptedRepositoryProvider.get(), schedulerProviderProvider.get());
    }
}
