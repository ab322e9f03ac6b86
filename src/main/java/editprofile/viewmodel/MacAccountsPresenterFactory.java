/*
 * Adapts MacAccountsRepositoryFactory to the SavedStateHandle creation path. The static
 * create(...) wraps a new adapter with eu.d_2.a and returns it as an f_2 of Object. The instance
 * create(handle) forwards each handle to createPresenter, which builds a new view model on every
 * call.
 */
package editprofile.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import eu.d_2;
import eu.f_2;

/**
 * Adapts MacAccountsRepositoryFactory to ViewModelInitializer, so the add-which-MAC screen's
 * SavedStateFactory builds its UnaddedAccountsViewModel from a SavedStateHandle.
 */
public final class MacAccountsPresenterFactory implements ViewModelInitializer {
  private final MacAccountsRepositoryFactory factory;

  private MacAccountsPresenterFactory(MacAccountsRepositoryFactory factory) {
    this.factory = factory;
  }

  public static f_2<Object> create(MacAccountsRepositoryFactory factory) {
    return d_2.a(new MacAccountsPresenterFactory(factory));
  }

  /**
   * Each handle is passed through unchanged to createPresenter.
   */
  @Override
  public UnaddedAccountsViewModel create(SavedStateHandle handle) {
    return factory.createPresenter(handle);
  }
}
