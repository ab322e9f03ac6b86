/*
 * Hands TorriMexDeactivationActivity a ViewModelFactory typed on TorriMexViewModel. The field must
 * be public because the activity sits in another package.
 */
package app.di.securitysettings;

import app.di.presenter.TorriMexViewModel;

import app.util3.ViewModelFactory;

import au.com.valrevan.banking.securitysettings.view.activity.TorriMexDeactivationActivity;

/**
 * Sets TorriMexDeactivationActivity.viewModelFactory directly, replacing any earlier value.
 */
public final class TorriMexDeactivationActivityInjector {
  public static void injectViewModelFactory(TorriMexDeactivationActivity instance,
      ViewModelFactory<TorriMexViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
