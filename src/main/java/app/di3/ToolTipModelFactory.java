/*
 * Supplies a ToolTipModel built by the AppModule3's provideToolTipModel from an
 * EncryptedRepository and a SchedulerProvider. get() reads both stored providers per call and
 * passes them to the static provide, which returns the module result through eu.e_2.e. Nothing is
 * cached in the factory.
 */
package app.di3;

import app.core.SchedulerProvider;
import app.data.EncryptedRepository;
import au.com.valrevan.onboarding.model.tooltip.ToolTipModel;

public final class ToolTipModelFactory implements eu.c_2<ToolTipModel> {

    private final AppModule3 module;

    private final eu.f_2<EncryptedRepository> encryptedRepositoryProvider;

    private final eu.f_2<SchedulerProvider> schedulerProviderProvider;

    /**
     * Private, so create is the only way to get an instance; it stores the providers without
     * reading them.
     */
    private ToolTipModelFactory(AppModule3 module, eu.f_2<EncryptedRepository> encryptedRepositoryProvider,
                               eu.f_2<SchedulerProvider> schedulerProviderProvider) {
        this.module = module;
        this.encryptedRepositoryProvider = encryptedRepositoryProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    public static ToolTipModelFactory create(AppModule3 module,
                                                             eu.f_2<EncryptedRepository> encryptedRepositoryProvider, eu.f_2<SchedulerProvider> schedulerProviderProvider) {
        return new ToolTipModelFactory(module, encryptedRepositoryProvider, schedulerProviderProvider);
    }

    public static ToolTipModel provide(AppModule3 module,
                                                       EncryptedRepository encryptedRepository, SchedulerProvider schedulerProvider) {
        return eu.e_2.e(module.provideToolTipModel(encryptedRepository, schedulerProvider));
    }

    @Override
    public ToolTipModel get() {
        // The encrypted repository is read before the scheduler provider, matching provide's
        // parameter order.
        return provide(module, encryptedRepositoryProvider.get(), schedulerProviderProvider.get());
    }
}
