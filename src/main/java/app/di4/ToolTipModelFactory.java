/*
 * Nothing is cached here. Every get() calls both providers again and asks
 * DashboardModule.createToolTipModel for a model, so whether two calls share a model depends only
 * on the module and the providers. Callers that already hold the encrypted repository and
 * scheduler provider can use the static provide() and skip the providers.
 */
package app.di4;

/**
 * The generated factory of DashboardModule.createToolTipModel that DaggerAppComponent.java calls: each get() builds
 * a new ToolTipModelImpl from the providers' current values; provide() does the same from values.
 */
public final class ToolTipModelFactory implements eu.c_2<au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl> {
    /**
     * Fixed at create(); the providers are not called until get() runs.
     */
    private final app.di4.DashboardModule module;
    private final javax.inject.Provider<app.data.EncryptedRepository> encryptedRepositoryProvider;
    private final javax.inject.Provider<app.core.SchedulerProvider> schedulerProvider;

    private ToolTipModelFactory(app.di4.DashboardModule module, javax.inject.Provider<app.data.EncryptedRepository> encryptedRepositoryProvider, javax.inject.Provider<app.core.SchedulerProvider> schedulerProvider) {
        this.module = module;
        this.encryptedRepositoryProvider = encryptedRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static ToolTipModelFactory create(app.di4.DashboardModule module, javax.inject.Provider<app.data.EncryptedRepository> encryptedRepositoryProvider, javax.inject.Provider<app.core.SchedulerProvider> schedulerProvider) {
        return new ToolTipModelFactory(module, encryptedRepositoryProvider, schedulerProvider);
    }

    @Override
    public au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl get() {
        // Java evaluates arguments left to right, so the encrypted repository provider is called
        // before the scheduler provider, and both are called before the module.
        return provide(module, encryptedRepositoryProvider.get(), schedulerProvider.get());
    }

    /**
     * Returns the module's result as is, with no null check here.
     */
    public static au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl provide(app.di4.DashboardModule module, app.data.EncryptedRepository arg0, app.core.SchedulerProvider arg1) {
        return module.createToolTipModel(arg0, arg1);
    }
}
