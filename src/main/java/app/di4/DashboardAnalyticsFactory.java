package app.di4;

/**
 * The generated provider that DaggerAppComponent.java calls, written from the DashboardModule method it hands on to.
 */
public final class DashboardAnalyticsFactory {
    private DashboardAnalyticsFactory() {
    }

    public static app.crypto2.CryptographyManager provide(app.di4.DashboardModule module, analytics2.Analytics arg0) {
        return module.createAnalyticsReporter(arg0);
    }
}
