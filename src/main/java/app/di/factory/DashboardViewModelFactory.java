/*
 * Builds a NewAccountPresenter by forwarding eleven dependencies to
 * PresenterFactory.createDashboardPresenter and passing the result through e_2.e before returning
 * it.
 */
package app.di.factory;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.accountdetails2.NewAccountPresenter;
import app.auth.UserService2;
import app.errors2.DefaultErrorHandler;
import app.intents2.IntentNavigator;
import app.notification.service.NotificationService2;
import app.payee3.PaymentManager;
import au.com.valrevan.dashboard.model.DashboardModel;
import payments.permissions.PaymentPermissionSource;
import app.core.FeatureFlags;
import eu.c_2;
import eu.e_2;
import fu.u_2;

public final class DashboardViewModelFactory implements c_2<NewAccountPresenter> {

    /**
     * The first parameter supplies the presenter, and the other eleven are forwarded in the order
     * they are declared here. The scheduler goes through as is, not wrapped by u_2.of as in some
     * of the other factories.
     */
    public static NewAccountPresenter createDashboardViewModel(
            PresenterFactory flowNavigatorFactory,
            Analytics analytics,
            u_2 observeOnScheduler,
            PaymentManager paymentManager,
            PaymentPermissionSource paymentPermissionSource,
            AccountApi api,
            NotificationService2 notificationService,
            DefaultErrorHandler errorHandler,
            UserService2 userService,
            IntentNavigator intentNavigator,
            DashboardModel dashboardModel,
            FeatureFlags featureFlags) {

        // Nothing is checked or defaulted at this point, so a null dependency reaches
        // createDashboardPresenter unchanged.
        return e_2.e(
                flowNavigatorFactory.createDashboardPresenter(
                        analytics,
                        observeOnScheduler,
                        paymentManager,
                        paymentPermissionSource,
                        api,
                        notificationService,
                        errorHandler,
                        userService,
                        intentNavigator,
                        dashboardModel,
                        featureFlags));
    }
}
