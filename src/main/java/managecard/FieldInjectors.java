/*
 * Sets ManageCardFragment's analytics, feature-flag, navigator and view-model-factory fields, one
 * static method per field. Each method simply assigns its argument, with no null check.
 */
package managecard;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.intents2.IntentNavigator;
import app.util3.ViewModelFactory;

/**
 * This is the class that performs field injection into the ManageCardFragment.
 */
public final class FieldInjectors {

    public static void injectTime(ManageCardFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }
    public static void injectProfile(ManageCardFragment instance, FeatureFlags featureFlagManager) {
        instance.featureFlagManager = featureFlagManager;
    }
    public static void injectSettings(ManageCardFragment instance, IntentNavigator intentNavigator) {
        instance.mBankingAppNavigator = intentNavigator;
    }

    /**
     * The factory is typed to ManageCardV2ViewModel, the type that ServiceBundleFactory builds.
     */
    public static void injectQueue(ManageCardFragment instance, ViewModelFactory<ManageCardV2ViewModel> provider) {
        instance.viewModelFactory = provider;
    }
}
