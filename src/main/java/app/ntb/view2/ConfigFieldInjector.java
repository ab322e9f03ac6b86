/*
 * Static setter storing a SearchablePresenter in a CountrySearchDialogFragment's presenter field.
 */
package app.ntb.view2;

import app.ntb.presenter.SearchablePresenter;

public final class ConfigFieldInjector {
  public static void injectConfig(CountrySearchDialogFragment instance, SearchablePresenter config) {
    instance.presenter = config;
  }
}
