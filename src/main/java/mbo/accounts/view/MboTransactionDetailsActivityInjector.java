package mbo.accounts.view;

import au.com.valrevan.mbo.accounts.view.activity.MboTransactionDetailsActivity;

/**
 * The generated field setters that MboTransactionDetailsComponent.java calls, written from the
 * injected fields of the activity it names.
 */
public final class MboTransactionDetailsActivityInjector {
    private MboTransactionDetailsActivityInjector() {
    }

    public static void injectViewModelFactory(MboTransactionDetailsActivity instance, app.util3.SavedStateFactory.Factory<Object> value) {
        instance.setViewModelFactory(value);
    }

    public static void injectAttachmentsViewModelFactory(MboTransactionDetailsActivity instance, app.util3.SavedStateFactory.Factory<Object> value) {
        instance.setAttachmentsViewModelFactory(value);
    }
}
