/*
 * Sets the activity's viewModelFactory to the given SavedStateFactory.Factory, replacing whatever
 * factory the PendingAccountDetailsActivity held before this call.
 */
package app.inject.pending;

import app.util3.SavedStateFactory;

import au.com.valrevan.banking.pending.view.activity.PendingAccountDetailsActivity;

public final class PendingAccountDetailsInjector {

    public static void injectViewModel(PendingAccountDetailsActivity instance,
                                       SavedStateFactory.Factory<Object> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
