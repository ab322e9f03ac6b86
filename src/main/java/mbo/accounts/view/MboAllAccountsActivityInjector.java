package mbo.accounts.view;

import au.com.valrevan.mbo.accounts.view.activity.MboAllAccountsActivity;

/**
 * The generated field setter that MboAllAccountsComponent.java calls, written from the injected
 * field of the activity it names.
 */
public final class MboAllAccountsActivityInjector {
    private MboAllAccountsActivityInjector() {
    }

    public static void injectViewModelFactory(MboAllAccountsActivity instance, app.util3.SavedStateFactory.Factory<Object> value) {
        instance.setViewModelFactory(value);
    }
}
