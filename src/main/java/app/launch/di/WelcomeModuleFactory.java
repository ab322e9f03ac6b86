/*
 * Builds a LandingPresenter by forwarding a navigator, analytics and feature flags to the given
 * BankingPresenterFactory's create, and returns the result after e_2.e.
 */
package app.launch.di;

import analytics2.Analytics;

import app.core.FeatureFlags;

import app.intents2.IntentNavigator;

import eu.c_2;
import eu.e_2;

import launch.presenter.LandingPresenter;

public final class WelcomeModuleFactory implements c_2<LandingPresenter> {
    public static LandingPresenter createComponent(BankingPresenterFactory bankingPresenterFactory, IntentNavigator bankingAppNavigator, Analytics analytics, FeatureFlags featureFlags) {
        return e_2.e(bankingPresenterFactory.create(bankingAppNavigator, analytics, featureFlags));
    }
}
