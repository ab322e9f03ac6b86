package app.authentication.di;

/**
 * The generated providers that LoginWithMacComponent.java calls, written from the module methods they hand on to.
 */
public final class LoginPresenterFactory {
    private LoginPresenterFactory() {
    }

    public static location.LoginPresenter provideLoginPresenter(app.authentication.di.MacLoginModule module, app.auth.UserService2 arg0, app.useraccount.UserAccountManager arg1, app.inapp.InAppCardService arg2, io.reactivex.rxjava3.core.Scheduler arg3, app.errors5.MacErrorMessages arg4, app.session.NtbSessionManager arg5, app.intents2.IntentNavigator arg6, analytics2.Analytics arg7, app.core.FeatureFlags arg8, app.session.AppEnvironment arg9) {
        return module.provideMacPresenter(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }
}
