/*
 * Adapts PresenterComponentFactory to the SecuritySettingsListV2ViewModel.Factory interface,
 * forwarding createViewModel's four arguments unchanged to createPresenter.
 */
package app.di.presenter;

import app.errors2.BaseErrorHandler;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class PresenterFactoryProvider implements SecuritySettingsListV2ViewModel.Factory {
  private final PresenterComponentFactory factory;

  PresenterFactoryProvider(PresenterComponentFactory factory) {
    this.factory = factory;
  }

  public static Provider<SecuritySettingsListV2ViewModel.Factory> create(
      PresenterComponentFactory factory) {
    // InstanceFactory wraps this single adapter, so every get() on the returned provider yields
    // the same object.
    return InstanceFactory.create(new PresenterFactoryProvider(factory));
  }

  @Override
  public SecuritySettingsListV2ViewModel createViewModel(BaseErrorHandler errorHandler,
      boolean isTablet, boolean isAwb, boolean addAccount) {
    return factory.createPresenter(errorHandler, isTablet, isAwb, addAccount);
  }
}
