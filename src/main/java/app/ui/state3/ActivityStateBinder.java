package app.ui.state3;

import app.util3.SavedStateFactory;

import au.com.valrevan.authenticatormandatory.view.activity.AuthenticatorMandatoryBaseActivity;

/**
 * Stores the factory straight into the activity's field, replacing any earlier one; a null
 * argument is stored as is.
 */
public final class ActivityStateBinder {

    /**
     * Assigns the given factory to the activity.
     *
     * @param activity the activity to bind the state to
     * @param viewModelFactory the state factory to bind to the activity
     */
    public static void bindState(AuthenticatorMandatoryBaseActivity activity,
                                 SavedStateFactory.Factory<Object> viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
