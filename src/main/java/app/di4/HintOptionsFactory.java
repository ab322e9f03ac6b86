package app.di4;

/**
 * The generated provider that DaggerAppComponent.java calls, written from the DashboardModule method it hands on to.
 */
public final class HintOptionsFactory {
    private HintOptionsFactory() {
    }

    public static app.accounts.summary.PendingAccountBuilder provide(app.di4.DashboardModule module) {
        return module.createPendingAccountToItemTransformer();
    }
}
