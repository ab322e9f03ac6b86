/*
 * Assigns the given CardPinPresenter to the activity's presenter field. The activity sits in
 * another package, so that field must stay public.
 */
package cards.activity.injection;

import app.cardpin.CardPinPresenter;

import au.com.valrevan.cards.view.activity.AddToAndroidPayTransparentActivity;

final public class AddToAndroidPayInjector {

    public static void injectField(AddToAndroidPayTransparentActivity addToAndroidPayTransparentActivity, CardPinPresenter cardPinPresenter) {
        addToAndroidPayTransparentActivity.presenter = cardPinPresenter;
    }
}
