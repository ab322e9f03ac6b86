package recover.modules;

/**
 * The generated providers that RecoverDetailsResultComponent.java calls, written from the module methods they hand on to.
 */
public final class SupportBottomSheetPresenterFactory {
    private SupportBottomSheetPresenterFactory() {
    }

    public static recover.presenter.SupportBottomSheetPresenter provideSupportBottomSheetPresenter(recover.modules.SupportModule module, analytics2.Analytics arg0, app.phone.PhoneInfoProvider arg1) {
        return module.provideSupportPresenter(arg0, arg1);
    }
}
