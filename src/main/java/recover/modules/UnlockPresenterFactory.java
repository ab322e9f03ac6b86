package recover.modules;

/**
 * The generated providers that UnlockComponent.java calls, written from the module methods they hand on to.
 */
public final class UnlockPresenterFactory {
    private UnlockPresenterFactory() {
    }

    public static app.recover.presenter.RecoverStepBasePresenter provide(recover.modules.MacPasswordDataModule module, analytics2.Analytics arg0, fu.Scheduler arg1) {
        return module.provideMacSuccessPresenter(arg0, arg1);
    }
}
