package result;

import app.util3.ViewModelFactory;
import au.com.valrevan.mfa.view.activity.ValrevanRegisterAuthenticatorActivity;
import auth.setup.AuthenticatorSetupViewModel;

/**
 * The generated field setter of ValrevanRegisterAuthenticatorActivity, under the name its component
 * calls: stores the view model factory in the activity's injected field.
 */
public final class AccountsWrapper {
    private AccountsWrapper() {
    }

    public static void injectViewModelFactory(ValrevanRegisterAuthenticatorActivity instance,
            ViewModelFactory<AuthenticatorSetupViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
