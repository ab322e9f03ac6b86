package app.di4;

/**
 * The generated provider that DaggerAppComponent.java calls, written from the DashboardModule method it hands on to.
 */
public final class HintSettingsFactory {
    private HintSettingsFactory() {
    }

    public static app.accounts.summary.QuickBalanceBuilder provide(app.di4.DashboardModule module) {
        return module.createQuickAccountToItemTransformer();
    }
}
