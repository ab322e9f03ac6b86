package app.di4;

/**
 * The generated provider that DaggerAppComponent.java calls, written from the DashboardModule method it hands on to.
 */
public final class DashboardConfigFactory {
    private DashboardConfigFactory() {
    }

    public static dashboard4.DefaultHiddenItemStore provide(app.di4.DashboardModule module, app.cache2.Cache arg0) {
        return module.createDismissedItems(arg0);
    }
}
