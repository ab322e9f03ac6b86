/*
 * A stateless static pass-through that turns a ProfileEditFactory and twelve arguments into a
 * ProfileEditPresenter.
 */
package profile.edit;

/**
 * The generated providers that ProfileComponent.java calls, written from the module methods they hand on to.
 */
public final class ProfileEditPresenterFactory {
    private ProfileEditPresenterFactory() {
    }

    public static app.profile.presenter.ProfileEditPresenter createPresenter(profile.edit.ProfileEditFactory module, android.content.Context arg0, app.auth.UserService2 arg1, app.profile.UserProfileProvider arg2, io.reactivex.Scheduler arg3, io.reactivex.Scheduler arg4, app.errors2.DefaultErrorHandler arg5, analytics2.Analytics arg6, au.com.valrevan.attachment.model.ImagePackager arg7, accounts2.AccountApi arg8, app.core.FeatureFlags arg9, au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment arg10, app.livechat.helpoptions.DorveNoHelpChecker arg11) {
        // arg3 and arg4 are both Scheduler, so only their position keeps them apart. Swapping them
        // at a call site compiles but hands the presenter its schedulers reversed.
        return module.createPresenter(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11);
    }
}
