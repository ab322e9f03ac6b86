/*
 * Static hook that gives TorriMexActivity a ViewModelFactory typed on TorriMexViewModel. The
 * all-scans and deactivation injectors take the same factory type.
 */
package app.di.securitysettings;

import app.di.presenter.TorriMexViewModel;

import app.util3.ViewModelFactory;

import au.com.valrevan.banking.securitysettings.view.activity.TorriMexActivity;

/**
 * Sets TorriMexActivity.viewModelFactory directly, replacing any earlier value.
 */
public final class TorriMexActivityInjector {
  public static void injectViewModelFactory(TorriMexActivity instance,
      ViewModelFactory<TorriMexViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
