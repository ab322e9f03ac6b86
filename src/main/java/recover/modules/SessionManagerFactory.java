package recover.modules;

/**
 * The generated providers that UnlockComponent.java calls, written from the module methods they hand on to.
 */
public final class SessionManagerFactory {
    private SessionManagerFactory() {
    }

    public static recover.presenter.PasswordRecoveryBasePresenter provide(recover.modules.MacPasswordDataModule module, analytics2.Analytics arg0) {
        return module.provideMacPasswordPresenter(arg0);
    }
}
