/*
 * Two static setters write straight into fields of a CdrLandingActivity, storing a FeatureFlags
 * value in featureFlagManager and a CdrConsentsBasePresenter in presenter, with no checks.
 */
package app.cdr.inject;

import cdr.CdrConsentsBasePresenter;

import au.com.valrevan.banking.securitysettings.cdr.landing.view.activity.CdrLandingActivity;

import app.core.FeatureFlags;

public final class CdrLandingInjectors {
  public static void setViewModel(CdrLandingActivity instance, FeatureFlags viewModel) {
    instance.featureFlagManager = viewModel;
  }

  public static void setNavigator(CdrLandingActivity instance, CdrConsentsBasePresenter navigator) {
    instance.presenter = navigator;
  }
}
