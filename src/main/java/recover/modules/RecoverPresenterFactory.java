package recover.modules;

/**
 * The generated providers that RecoverPasswordComponent.java calls, written from the module methods they hand on to.
 */
public final class RecoverPresenterFactory {
    private RecoverPresenterFactory() {
    }

    public static recover.presenter.RecoverPresenter provideRecoverPresenter(recover.modules.PasswordDataModule module, analytics2.Analytics arg0, fu.Scheduler arg1) {
        return module.provideSuccessPresenter(arg0, arg1);
    }
}
