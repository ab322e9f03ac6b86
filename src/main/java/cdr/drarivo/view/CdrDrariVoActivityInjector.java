package cdr.drarivo.view;

import app.util3.SavedStateFactory;

import au.com.valrevan.banking.securitysettings.cdr.drarivo.view.activity.CdrDrariVoActivity;

/**
 * Writes the consent history screen's view model factory into its field, as the component hands it.
 */
public final class CdrDrariVoActivityInjector {
    public static void injectController(CdrDrariVoActivity activity,
                                        SavedStateFactory.Factory<Object> viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
