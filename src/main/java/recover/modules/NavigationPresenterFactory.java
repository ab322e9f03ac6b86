package recover.modules;

/**
 * The generated providers that RecoverMacComponent.java calls, written from the module methods they hand on to.
 */
public final class NavigationPresenterFactory {
    private NavigationPresenterFactory() {
    }

    public static recover.presenter.BaseNavigationPresenter provideNavigationPresenter(recover.modules.MacDataModule module, analytics2.Analytics arg0, fu.Scheduler arg1) {
        return module.provideMacEnrollPresenter(arg0, arg1);
    }
}
