/*
 * Writes the given FeatureFlags instance into ManageCardActivity's presenter field, which must be
 * public and of a compatible type.
 */
package cards.activity.injection;

import app.core.FeatureFlags;

import au.com.valrevan.cards.view.activity.ManageCardActivity;

final public class ManageCardInjector {

    public static void injectField(ManageCardActivity manageCardActivity, FeatureFlags featureFlags) {
        manageCardActivity.presenter = featureFlags;
    }
}
