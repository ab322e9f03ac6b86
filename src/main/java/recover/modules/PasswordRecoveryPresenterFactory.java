package recover.modules;

/**
 * The generated providers that RecoverPasswordComponent.java calls, written from the module methods they hand on to.
 */
public final class PasswordRecoveryPresenterFactory {
    private PasswordRecoveryPresenterFactory() {
    }

    public static recover.presenter.PasswordRecoveryBasePresenter providePasswordRecoveryPresenter(recover.modules.PasswordDataModule module, analytics2.Analytics arg0, fu.Scheduler arg1) {
        return module.provideNewPasswordPresenter(arg0, arg1);
    }
}
