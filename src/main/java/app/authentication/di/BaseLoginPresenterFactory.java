/*
 * Builds the PIN-login presenter by handing the module and nineteen dependencies straight to
 * createLoginWithPinPresenter, with no logic or state of its own; the private constructor leaves
 * only the static method.
 */
package app.authentication.di;

/**
 * The generated providers that LoginWithPinComponent.java calls, written from the module methods they hand on to.
 */
public final class BaseLoginPresenterFactory {
    private BaseLoginPresenterFactory() {
    }

    public static location.BaseLoginPresenter provideBaseLoginPresenter(app.authentication.di.LoginWithPinModule module, app.auth.UserService2 arg0, app.notification.service.NotificationService2 notificationRepository, accounts2.AccountApi accountsRepository, app.token.TokenProvider arg1, app.di.AppComponentFactory arg2, au.com.valrevan.repository.user.repository.AuthorisationRepository arg3, au.com.valrevan.device.management.repository.DeviceManagementRepository arg4, au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment arg5, app.account.MacUserAccountRepository arg6, app.auth.oauthv3.OAuthV3MigrationHelper arg7, app.inapp.InAppCardService arg8, io.reactivex.rxjava3.core.Scheduler arg9, android.content.Context arg10, analytics2.Analytics arg11, app.core.FeatureFlags arg12, app.announcement.AnnouncementRepository arg13, app.resources5.ForegroundActivityTracker arg14, app.intents2.IntentNavigator arg15, au.com.valrevan.miawrepository.aichat.MiawRepository arg16) {
        // Values go through by position in the order received, so notificationRepository and
        // accountsRepository sit between arg0 and arg1; reordering this list or the module
        // method's parameters would pass values to the wrong slots or stop compiling.
        return module.createLoginWithPinPresenter(arg0, notificationRepository, accountsRepository, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16);
    }
}
