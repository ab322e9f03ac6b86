/*
 * Stores the given AndroidPayPresenter in the activity's mPresenter field, which must remain
 * public because the activity is in another package.
 */
package cards.activity.injection;

import app.cardpin.AndroidPayPresenter;

import au.com.valrevan.cards.view.activity.AndroidPayActivity;

final public class AndroidPayInjector {

    public static void injectField(AndroidPayActivity androidPayActivity, AndroidPayPresenter androidPayPresenter) {
        androidPayActivity.mPresenter = androidPayPresenter;
    }
}
