/*
 * Turns a ProfileEmailFactory and nine collaborators into an EditModePresenter with one static
 * call. The class holds no state.
 */
package profile.edit;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.auth.UserService2;
import app.errors2.DefaultErrorHandler;
import app.livechat.helpoptions.DorveNoHelpChecker;
import app.profile.UserProfileProvider;
import app.profile.presenter.EditModePresenter;
import app.token.TokenProvider;
import app.util3.ResourceProvider;
import io.reactivex.Scheduler;

/**
 * The generated provider that ContactDetailsComponent.java calls: it hands on to the module's
 * createPresenter, with the arguments in the same order.
 */
public final class EditModePresenterFactory {
    /**
     * Private, so the class is used only through its static method.
     */
    private EditModePresenterFactory() {
    }

    /**
     * All nine parameters after module have distinct types. Passing them in the wrong order
     * therefore fails to compile rather than wiring the presenter wrongly.
     */
    public static EditModePresenter createPresenter(ProfileEmailFactory module, UserService2 userModel, UserProfileProvider profileModel, AccountApi accountsRepository, Scheduler uiScheduler, DefaultErrorHandler errorHandler, Analytics analytics, TokenProvider rsaRepository, ResourceProvider stringProvider, DorveNoHelpChecker liveChatEligibilityHelper) {
        return module.createPresenter(userModel, profileModel, accountsRepository, uiScheduler, errorHandler, analytics, rsaRepository, stringProvider, liveChatEligibilityHelper);
    }
}
