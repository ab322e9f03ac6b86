package app.di4;

/**
 * The generated providers that DaggerAppComponent.java calls, written from the module methods they hand on to.
 */
public final class OnBoardingHandlerFactory {
    private OnBoardingHandlerFactory() {
    }

    public static au.com.valrevan.dashboard.model.hint.DashboardOnBoardingHandler provide(app.di4.DashboardModule module, au.com.valrevan.dashboard.model.hint.DashboardScreenToolTipModel arg0, app.dashboard.widget.DashboardItemsMapper arg1, fu.Scheduler arg2, fu.Scheduler arg3) {
        return module.createOnBoardingHandler(arg0, arg1, arg2, arg3);
    }
}
