/*
 * Injects a Picasso image loader and a ConsentPresenter into a CdrSharingDisclosureUpdateActivity
 * by assigning its public fields.
 */
package app.cdr.inject2;

import consent.ConsentPresenter;

import com.squareup.picasso.Picasso;

import au.com.valrevan.banking.securitysettings.cdr.stopSharing.view.activity.CdrSharingDisclosureUpdateActivity;

public final class CdrDisclosureInjectors {

    public static void injectImageLoader(
            CdrSharingDisclosureUpdateActivity activity,
            Picasso picasso) {

        activity.picasso = picasso;
    }

    /**
     * The two methods write different fields, so they can run in either order; nothing is checked,
     * so a null is stored as given.
     */
    public static void injectDisclosureSource(
            CdrSharingDisclosureUpdateActivity activity,
            ConsentPresenter presenter) {

        activity.presenter = presenter;
    }
}
