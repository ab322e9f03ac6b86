package recover.modules;

/**
 * The generated providers that RecoverPasswordComponent.java calls, written from the module methods they hand on to.
 */
public final class DisclaimerPresenterFactory {
    private DisclaimerPresenterFactory() {
    }

    public static recover.presenter.DisclaimerPresenter provideDisclaimerPresenter(recover.modules.PasswordDataModule module, analytics2.Analytics arg0, fu.Scheduler arg1, app.auth.UserService2 arg2, app.errors5.ErrorCodeMapper arg3, app.core.KeyValueStore2 arg4) {
        return module.provideRecoverPresenter(arg0, arg1, arg2, arg3, arg4);
    }
}
