package app.di4;

/**
 * The generated provider that DaggerAppComponent.java calls, written from the DashboardModule method it hands on to.
 */
public final class HintHelperFactory {
    private HintHelperFactory() {
    }

    public static app.dashboard.widget.DashboardItemsMapper provide(app.di4.DashboardModule module, app.accounts.summary.AccountSummaryBuilder arg0, app.accounts.summary.PendingAccountBuilder arg1, app.accounts.summary.QuickBalanceBuilder arg2, app.session.SessionManager arg3, app.core.FeatureFlags arg4, app.core.KeyValueStore2 arg5, android.content.Context arg6) {
        return module.createDashboardItemProvider(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }
}
