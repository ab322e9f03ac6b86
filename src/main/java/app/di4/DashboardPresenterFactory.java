/*
 * Passes the dashboard home presenter's twenty-eight dependencies to
 * DashboardModule.createDashboardPresenter unchanged and in the same order. A caller's argument
 * order must therefore match that method's parameter list exactly.
 */
package app.di4;

/**
 * The generated provider that DaggerAppComponent.java calls, written from the DashboardModule method it hands on to.
 */
public final class DashboardPresenterFactory {
    /**
     * The private constructor stops instances, so provide is reached only statically.
     */
    private DashboardPresenterFactory() {
    }

    /**
     * The two fu.Scheduler arguments, arg7 and arg8, share a type, so only their position tells
     * them apart; swapping them at a call site still compiles.
     */
    public static app.dashboard.presenter.HomePresenter provide(app.di4.DashboardModule module, au.com.valrevan.dashboard.model.DashboardModel arg0, rallaro.CardService arg1, app.inapp.InAppCardService arg2, app.auth.UserService2 arg3, au.com.valrevan.device.management.repository.DeviceManagementRepository arg4, app.useraccount.UserAccountManager arg5, accounts2.AccountApi arg6, fu.Scheduler arg7, fu.Scheduler arg8, analytics2.Analytics arg9, app.errors2.DefaultErrorHandler arg10, app.errors5.ErrorMessageMapper arg11, app.dashboard.widget.DashboardItemsMapper arg12, dashboard4.DefaultHiddenItemStore arg13, app.session.SessionManager arg14, app.core.FeatureFlags arg15, app.token.TokenProvider arg16, app.intents2.IntentNavigator arg17, app.notification.service.NotificationService2 arg18, app.util3.ResourceProvider arg19, app.payee3.PaymentManager arg20, app.location.LocationConsentStore arg21, au.com.valrevan.repository.user.repository.AuthorisationRepository arg22, au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment arg23, app.account.MacUserAccountRepository arg24, app.clock.TimeProvider arg25, app.timezone.CountryLookup arg26, au.com.valrevan.miawrepository.aichat.MiawRepository arg27) {
        // Returns whatever the module returns, with no null check or caching here.
        return module.createDashboardPresenter(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24, arg25, arg26, arg27);
    }
}
