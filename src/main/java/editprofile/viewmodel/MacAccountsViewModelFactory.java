/*
 * Creates MacAccountsViewModel instances from a single AppComponentFactory provider. create(...)
 * stores the provider without calling it. get() resolves the provider and passes the result to
 * newInstance(...), which calls the constructor. Callers that already hold an AppComponentFactory
 * can call newInstance(...) directly.
 */
package editprofile.viewmodel;

import app.di.AppComponentFactory;
import eu.c_2;
import eu.f_2;

/**
 * Builds a MacAccountsViewModel. Every get() resolves the provider and returns a new instance.
 */
public final class MacAccountsViewModelFactory implements c_2<MacAccountsViewModel> {
  private final f_2<AppComponentFactory> appComponentProvider;

  private MacAccountsViewModelFactory(f_2<AppComponentFactory> appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public MacAccountsViewModel get() {
    // No instance is kept, so two calls give two view models.
    return newInstance(appComponentProvider.get());
  }

  public static MacAccountsViewModelFactory create(f_2<AppComponentFactory> appComponentProvider) {
    return new MacAccountsViewModelFactory(appComponentProvider);
  }

  public static MacAccountsViewModel newInstance(AppComponentFactory appComponentProvider) {
    return new MacAccountsViewModel(appComponentProvider);
  }
}
