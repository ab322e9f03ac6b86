package recover.modules;

/**
 * The generated providers that RecoverMacComponent.java calls, written from the module methods they hand on to.
 */
public final class EmailPresenterFactory {
    private EmailPresenterFactory() {
    }

    public static recover.presenter.BaseEmailPresenter provideEmailPresenter(recover.modules.MacDataModule module, analytics2.Analytics arg0, fu.Scheduler arg1, app.auth.UserService2 arg2, app.errors5.ErrorCodeMapper arg3) {
        return module.provideMacUserPresenter(arg0, arg1, arg2, arg3);
    }
}
