/*
 * A stateless static pass-through from AddressEditorFactory to an AccountSelectionPresenter.
 */
package profile.edit;

/**
 * The generated providers that EditAddressComponent.java calls, written from the module methods they hand on to.
 */
public final class AccountSelectionPresenterFactory {
    private AccountSelectionPresenterFactory() {
    }

    public static app.profile.presenter.AccountSelectionPresenter createPresenter(profile.edit.AddressEditorFactory module, android.content.Context arg0, app.auth.UserService2 arg1, io.reactivex.rxjava3.core.Scheduler arg2, io.reactivex.rxjava3.core.Scheduler arg3, app.errors2.DefaultErrorHandler arg4, analytics2.Analytics arg5, accounts2.AccountApi arg6, au.com.valrevan.repository.profile.model.SearchAddressRepository arg7, app.util3.ResourceProvider arg8, app.token.TokenProvider arg9, app.livechat.helpoptions.DorveNoHelpChecker arg10) {
        // Hands arg0 through arg10 on by position. arg2 and arg3 are both Scheduler, so swapping
        // them at a call site still compiles; a null module fails here with NullPointerException.
        return module.createPresenter(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
    }
}
