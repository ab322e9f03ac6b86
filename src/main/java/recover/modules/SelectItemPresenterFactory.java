package recover.modules;

/**
 * The generated providers that RecoverPasswordComponent.java calls, written from the module methods they hand on to.
 */
public final class SelectItemPresenterFactory {
    private SelectItemPresenterFactory() {
    }

    public static recover.presenter.SelectItemPresenter provideSelectItemPresenter(recover.modules.PasswordDataModule module, analytics2.Analytics arg0, fu.Scheduler arg1, app.auth.UserService2 arg2, app.errors5.ErrorCodeMapper arg3) {
        return module.provideRecoverUserPresenter(arg0, arg1, arg2, arg3);
    }
}
