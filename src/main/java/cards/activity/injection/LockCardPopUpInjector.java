/*
 * Assigns a CardActivationPresenter to the activity's mLockCardPresenter field. No null check is
 * made, so whatever is passed gets stored.
 */
package cards.activity.injection;

import app.cardpin.CardActivationPresenter;

import au.com.valrevan.cards.view.activity.LockCardPopUpActivity;

final public class LockCardPopUpInjector {

    public static void injectField(LockCardPopUpActivity lockCardPopUpActivity, CardActivationPresenter cardActivationPresenter) {
        lockCardPopUpActivity.mLockCardPresenter = cardActivationPresenter;
    }
}
