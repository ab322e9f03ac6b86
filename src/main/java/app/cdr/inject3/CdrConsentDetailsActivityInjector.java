/*
 * Sets the presenter field of a CdrConsentDetailsActivity to the given ConsentBasePresenter,
 * keeping no state and returning nothing.
 */
package app.cdr.inject3;

import au.com.valrevan.banking.securitysettings.cdr.details.view.activity.CdrConsentDetailsActivity;
import consent.ui.ConsentBasePresenter;

public final class CdrConsentDetailsActivityInjector {
    public static void injectController(
            CdrConsentDetailsActivity activity, ConsentBasePresenter presenter) {
        activity.presenter = presenter;
    }
}
