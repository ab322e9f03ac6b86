/*
 * Static setters that hand an UpdatePhoneNumberActivityV2 its token provider and its view model
 * factory, each through one of the screen's own setters; the private constructor keeps the class
 * from being instantiated.
 */
package app.profile2;

import app.token.TokenProvider;
import app.updatecontact.UpdatePhoneNumberViewModel;
import au.com.valrevan.user.profile.view.activity.UpdatePhoneNumberActivityV2;

/**
 * The generated field setters that UpdatePhoneNumberComponent.java calls, written from the
 * injected fields of UpdatePhoneNumberActivityV2.
 */
public final class ExistingCustomerView {
    private ExistingCustomerView() {
    }

    /**
     * The token provider reaches the screen through its setRsaRepository setter.
     */
    public static void injectTokenProvider(UpdatePhoneNumberActivityV2 instance, TokenProvider value) {
        instance.setRsaRepository(value);
    }

    public static void injectViewModelFactory(UpdatePhoneNumberActivityV2 instance, UpdatePhoneNumberViewModel.UpdatePhoneNumberFactory value) {
        instance.setUpdatePhoneNumberFactory(value);
    }
}
