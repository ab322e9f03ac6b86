/*
 * Static setters for four DashboardActivity fields: feature flags, a LottieHelper, an
 * IntentNavigator and a HomePageViewModel factory. Each writes one field without checks.
 */
package dashboard.inject;

import home.HomePageViewModel;

import au.com.valrevan.dashboard.view.activity.DashboardActivity;
import au.com.valrevan.lottie.model.LottieHelper;

import app.intents2.IntentNavigator;

import app.core.FeatureFlags;

import app.util3.ViewModelFactory;

public final class DashboardInjector {
    public static final void injectFeatureFlags(DashboardActivity instance, FeatureFlags featureFlagRepository) {
        instance.featureFlagManager = featureFlagRepository;
    }

    /**
     * Stores the LottieHelper argument in the lottieHelper field.
     */
    public static final void injectDashboardNavigator(DashboardActivity instance, LottieHelper lottieHelper) {
        instance.lottieHelper = lottieHelper;
    }

    /**
     * The IntentNavigator is stored in the field named tracker.
     */
    public static final void injectAppConfigurationHelper(DashboardActivity instance, IntentNavigator bankingAppNavigator) {
        instance.tracker = bankingAppNavigator;
    }

    public static final void injectViewModelFactory(DashboardActivity instance, ViewModelFactory<HomePageViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
