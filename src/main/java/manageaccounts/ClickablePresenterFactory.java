package manageaccounts;

/**
 * The generated provider that UserAccountComponent.java calls, written from the module method it hands on to.
 */
public final class ClickablePresenterFactory {
    private ClickablePresenterFactory() {
    }

    public static app.accounts4.ClickablePresenter create(cards.mapper.UserAccountModule module, app.useraccount.UserAccountManager arg0, app.auth.UserService2 arg1, fu.Scheduler arg2, analytics2.Analytics arg3) {
        return module.providePresenter(arg0, arg1, arg2, arg3);
    }
}
