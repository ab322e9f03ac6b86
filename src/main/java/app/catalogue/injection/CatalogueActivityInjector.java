/*
 * Three static setters each store one supplied dependency straight into a field of the catalogue
 * activity: the search presenter, the FeatureFlags instance and the IntentNavigator. They are
 * independent of one another, can run in any order and validate nothing.
 */
package app.catalogue.injection;

import au.com.valrevan.marketplace.catalogue.view.activity.CatalogueActivity;

import app.core.FeatureFlags;
import app.giftcard.MarketplaceSearchPresenter;
import app.intents2.IntentNavigator;

public final class CatalogueActivityInjector {

    public static void injectViewModel(CatalogueActivity activity, MarketplaceSearchPresenter cataloguePresenter) {
        activity.cataloguePresenter = cataloguePresenter;
    }

    public static void injectRepository(CatalogueActivity activity, FeatureFlags featureFlagManager) {
        activity.featureFlagManager = featureFlagManager;
    }

    public static void injectNavigator(CatalogueActivity activity, IntentNavigator mBankingAppNavigator) {
        activity.mBankingAppNavigator = mBankingAppNavigator;
    }

}
