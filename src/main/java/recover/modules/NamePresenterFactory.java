package recover.modules;

/**
 * The generated providers that RecoverMacComponent.java calls, written from the module methods they hand on to.
 */
public final class NamePresenterFactory {
    private NamePresenterFactory() {
    }

    public static recover.presenter.BaseNamePresenter provideNamePresenter(recover.modules.MacDataModule module, analytics2.Analytics arg0, fu.Scheduler arg1) {
        return module.provideMacStatePresenter(arg0, arg1);
    }
}
