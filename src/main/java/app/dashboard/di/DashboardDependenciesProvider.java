/*
 * Turns the nine AppComponent values gathered by DashboardComponent into an OpenIntroPresenter. It
 * does so by calling the module's createPresenter with them and returning the result after a null
 * check.
 */
package app.dashboard.di;

import alerts.presenter.OpenIntroPresenter;
import accounts2.AccountApi;
import analytics2.Analytics;
import app.authenticator.AuthenticatorAppProvider;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.notification.service.NotificationService2;
import app.util3.ResourceProvider;
import au.com.valrevan.dashboard.model.DashboardModel;
import eu.Factory;
import eu.Preconditions;
import fu.Scheduler;

public final class DashboardDependenciesProvider implements Factory<OpenIntroPresenter> {
    public static OpenIntroPresenter provideDashboardDependencies(NotificationPresenterModule instance,
            NotificationService2 notificationService2,
            TimeProvider timeProvider,
            AccountApi accountApi,
            Scheduler ioScheduler,
            Analytics analytics,
            FeatureFlags featureFlags,
            DashboardModel dashboardModel,
            ResourceProvider resourceProvider,
            AuthenticatorAppProvider authenticatorAppProvider) {
        // Arguments go to createPresenter in the same order as this method's parameter list.
        // checkNotNullFromProvides is applied to the result before it reaches the AlertsFragment.
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(notificationService2, timeProvider, accountApi, ioScheduler, analytics, featureFlags, dashboardModel, resourceProvider, authenticatorAppProvider));
    }
}
