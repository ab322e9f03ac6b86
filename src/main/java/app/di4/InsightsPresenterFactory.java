package app.di4;

/**
 * The generated provider that DaggerAppComponent.java calls, written from the DashboardModule method it hands on to.
 */
public final class InsightsPresenterFactory {
    private InsightsPresenterFactory() {
    }

    public static app.dashboard.presenter.StatsPresenter provide(app.di4.DashboardModule module, au.com.valrevan.dashboard.model.DashboardModel arg0, fu.Scheduler arg1, fu.Scheduler arg2, analytics2.Analytics arg3, app.dashboard.widget.DashboardItemsMapper arg4, app.intents2.IntentNavigator arg5, app.core.FeatureFlags arg6, app.data.EncryptedRepository arg7, au.com.valrevan.miawrepository.aichat.MiawRepository arg8) {
        return module.createInsightsPresenter(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }
}
