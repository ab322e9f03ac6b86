package app.inject.offers;

import app.accountdetails2.NavigablePresenter;
import app.intents2.IntentNavigator;
import au.com.valrevan.banking.offers.view.activity.OffersActivity;
import au.com.valrevan.lottie.model.LottieHelper;
import app.core.FeatureFlags;

/**
 * Static setters that write four OffersActivity fields directly. Those fields must stay public,
 * because this class lives in a different package.
 */
public final class OffersActivityInjector {
    /**
     * Writes the given FeatureFlags into featureFlagManager.
     */
    public static void injectUserSession(OffersActivity instance, FeatureFlags presenter) {
        instance.featureFlagManager = presenter;
    }

    public static void injectLottieHelper(OffersActivity instance, LottieHelper lottieHelper) {
        instance.lottieHelper = lottieHelper;
    }

    /**
     * Writes the IntentNavigator into mBankingAppNavigator.
     */
    public static void injectOffersHelper(OffersActivity instance, IntentNavigator helper) {
        instance.mBankingAppNavigator = helper;
    }

    /**
     * Writes the NavigablePresenter into the presenter field.
     */
    public static void injectOffersRepository(OffersActivity instance, NavigablePresenter repository) {
        instance.presenter = repository;
    }
}
