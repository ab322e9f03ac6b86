/*
 * Static setters that write dependencies straight into fields of a TermDepositApplicationActivity:
 * the view model factory, an intent navigator stored in its dependency field, and a flow
 * navigator. They perform no checks, so any value passed, including null, is stored as is.
 */
package termdeposit.inject;

import app.intents2.IntentNavigator;

import app.termdeposit.navigation.TermDepositFlowNavigator;

import app.termdeposit2.TermDepositViewModel;

import app.util3.ViewModelFactory2;

import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity;

public final class TermDepositActivityInjector {
  public static void injectPresenter(TermDepositApplicationActivity instance,
      ViewModelFactory2<TermDepositViewModel> termDepositViewModelFactory) {
    instance.termDepositViewModelFactory = termDepositViewModelFactory;
  }

  public static void injectConfig(TermDepositApplicationActivity instance, IntentNavigator config) {
    instance.dependency = config;
  }

  public static void injectNavigator(TermDepositApplicationActivity instance,
      TermDepositFlowNavigator navigator) {
    instance.navigator = navigator;
  }
}
