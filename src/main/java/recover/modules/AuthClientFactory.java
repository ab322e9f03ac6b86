package recover.modules;

/**
 * The generated providers that UnlockComponent.java calls, written from the module methods they hand on to.
 */
public final class AuthClientFactory {
    private AuthClientFactory() {
    }

    public static recover.presenter.AbstractVerificationPresenter provide(recover.modules.MacPasswordDataModule module, analytics2.Analytics arg0, fu.Scheduler arg1, app.auth.UserService2 arg2, app.errors5.ErrorCodeMapper arg3) {
        return module.provideMacResetPresenter(arg0, arg1, arg2, arg3);
    }
}
