package v4;

import aichat.viewmodel.MiawViewModel;
import app.intents2.IntentNavigator;
import app.util3.ViewModelFactory;
import au.com.valrevan.aichatmanager.view.activity.MiawChatActivity;

/**
 * The members injector of MiawChatActivity: it sets the activity's own injected fields, those that
 * BaseActivity's injector leaves.
 */
public final class ActivityMembersInjector {

    private ActivityMembersInjector() {
    }

    public static void injectViewModelFactory(MiawChatActivity instance, ViewModelFactory<MiawViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /** The app's navigator, which opens the banking home and financial assistance from the chat. */
    public static void injectBusinessHours(MiawChatActivity instance, IntentNavigator navigator) {
        instance.mBankingAppNavigator = navigator;
    }
}
