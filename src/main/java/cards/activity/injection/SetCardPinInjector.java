/*
 * Places the given CardOptionsPresenter into SetCardPinActivity's public presenter field,
 * replacing any value already there.
 */
package cards.activity.injection;

import app.cardpin.CardOptionsPresenter;

import au.com.valrevan.cards.view.activity.SetCardPinActivity;

final public class SetCardPinInjector {

    public static void injectField(SetCardPinActivity setCardPinActivity, CardOptionsPresenter cardOptionsPresenter) {
        setCardPinActivity.presenter = cardOptionsPresenter;
    }
}
