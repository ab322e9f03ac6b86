package recover.modules;

/**
 * The generated providers that UnlockComponent.java calls, written from the module methods they hand on to.
 */
public final class AuthRepositoryFactory {
    private AuthRepositoryFactory() {
    }

    public static recover.presenter.SelectItemPresenter provide(recover.modules.MacPasswordDataModule module, analytics2.Analytics arg0, fu.Scheduler arg1, app.auth.UserService2 arg2, app.errors5.ErrorCodeMapper arg3) {
        return module.provideMacRecoverPresenter(arg0, arg1, arg2, arg3);
    }
}
