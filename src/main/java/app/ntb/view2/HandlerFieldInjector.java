/*
 * Two static setters for a MacLoginFragment: one stores a SignInPresenter in
 * createMacLoginPresenter, the other stores FeatureFlags in featureFlagManager.
 */
package app.ntb.view2;

import app.core.FeatureFlags;
import app.ntb.presenter.SignInPresenter;

public final class HandlerFieldInjector {
  public static void injectHandler(MacLoginFragment instance, SignInPresenter handler) {
    instance.createMacLoginPresenter = handler;
  }

  public static void injectHandlerProvider(MacLoginFragment instance, FeatureFlags handlerProvider) {
    instance.featureFlagManager = handlerProvider;
  }
}
