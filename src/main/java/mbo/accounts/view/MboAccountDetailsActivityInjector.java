package mbo.accounts.view;

import au.com.valrevan.mbo.accounts.view.activity.PriveTroDetailsActivity;

/**
 * The generated field setter that PriveTroDetailsComponent.java calls, written from the injected
 * field of the activity it names.
 */
public final class MboAccountDetailsActivityInjector {
    private MboAccountDetailsActivityInjector() {
    }

    public static void injectViewModelFactory(PriveTroDetailsActivity instance, app.util3.SavedStateFactory.Factory<Object> value) {
        instance.setViewModelFactory(value);
    }
}
