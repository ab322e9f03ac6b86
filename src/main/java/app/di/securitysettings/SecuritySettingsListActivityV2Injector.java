/*
 * Static setters for SecuritySettingsListActivityV2, each writing one dependency into a matching
 * field: an error handler, feature flags, an intent navigator, the
 * MBankingMacUserAccountEnvironment and a view-model factory. The earlier
 * SecuritySettingsListActivity injector sets a presenter, while this screen receives
 * SecuritySettingsListV2ViewModel.Factory instead. The setters do not depend on each other, so
 * call order does not matter.
 */
package app.di.securitysettings;

import app.di.presenter.SecuritySettingsListV2ViewModel;

import app.errors2.DefaultErrorHandler;

import app.intents2.IntentNavigator;

import au.com.valrevan.banking.securitysettings.view.activity.SecuritySettingsListActivityV2;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.core.FeatureFlags;

public final class SecuritySettingsListActivityV2Injector {
  public static void injectChannelServiceErrorHandler(SecuritySettingsListActivityV2 instance,
      DefaultErrorHandler channelServiceErrorHandler) {
    instance.channelServiceErrorHandler = channelServiceErrorHandler;
  }

  public static void injectFeatureFlagManager(SecuritySettingsListActivityV2 instance, FeatureFlags preferredFlagManager) {
    instance.featureFlagManager = preferredFlagManager;
  }

  public static void injectMBankingAppNavigator(SecuritySettingsListActivityV2 instance,
      IntentNavigator mBankingAppNavigator) {
    instance.mBankingAppNavigator = mBankingAppNavigator;
  }

  public static void injectMBankingMacUserAccountEnvironment(SecuritySettingsListActivityV2 instance,
      MBankingMacUserAccountEnvironment mBankingMacUserAccountEnvironment) {
    instance.mBankingMacUserAccountEnvironment = mBankingMacUserAccountEnvironment;
  }

  /**
   * Takes the view model's nested Factory type, not the generic ViewModelFactory that the TorriMex
   * and MacIdPlus injectors take.
   */
  public static void injectViewModelFactory(SecuritySettingsListActivityV2 instance,
      SecuritySettingsListV2ViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
