package app.authentication.di;

/**
 * The generated provider that BaseViewComponent.java calls, written from the module method it hands on to.
 */
public final class PromptPresenterFactory {
    private PromptPresenterFactory() {
    }

    public static recover.presenter.NewPasswordPresenter provideNewPasswordPresenter(app.authentication.di.SessionPresenterModule module, app.auth.UserService2 arg0, io.reactivex.rxjava3.core.Scheduler arg1, io.reactivex.rxjava3.core.Scheduler arg2, analytics2.Analytics arg3, app.errors5.PinErrorMessages arg4) {
        return module.provideSessionPresenter(arg0, arg1, arg2, arg3, arg4);
    }
}
