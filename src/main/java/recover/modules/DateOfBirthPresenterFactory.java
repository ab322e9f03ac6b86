package recover.modules;

/**
 * The generated providers that RecoverMacComponent.java calls, written from the module methods they hand on to.
 */
public final class DateOfBirthPresenterFactory {
    private DateOfBirthPresenterFactory() {
    }

    public static recover.presenter.BaseDateOfBirthPresenter provideDateOfBirthPresenter(recover.modules.MacDataModule module, analytics2.Analytics arg0, fu.Scheduler arg1) {
        return module.provideMacPresenter(arg0, arg1);
    }
}
