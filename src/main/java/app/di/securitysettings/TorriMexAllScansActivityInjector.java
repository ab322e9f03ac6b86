/*
 * Gives TorriMexAllScansActivity a ViewModelFactory of the same TorriMexViewModel type that
 * TorriMexActivity receives, so both screens build one view-model type.
 */
package app.di.securitysettings;

import app.di.presenter.TorriMexViewModel;

import app.util3.ViewModelFactory;

import au.com.valrevan.banking.securitysettings.view.activity.TorriMexAllScansActivity;

/**
 * Sets TorriMexAllScansActivity.viewModelFactory directly, replacing any earlier value.
 */
public final class TorriMexAllScansActivityInjector {
  public static void injectViewModelFactory(TorriMexAllScansActivity instance,
      ViewModelFactory<TorriMexViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
