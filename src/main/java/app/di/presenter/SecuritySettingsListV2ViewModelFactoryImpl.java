package app.di.presenter;

import app.errors2.BaseErrorHandler;
import dagger.internal.Provider;

/**
 * The security settings list's view model factory: each createViewModel hands the error handler
 * and the three feature flags to the delegate, which supplies the rest.
 */
public final class SecuritySettingsListV2ViewModelFactoryImpl implements SecuritySettingsListV2ViewModel.Factory {
  private final PresenterComponentFactory delegateFactory;

  SecuritySettingsListV2ViewModelFactoryImpl(PresenterComponentFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SecuritySettingsListV2ViewModel createViewModel(BaseErrorHandler errorHandler,
      boolean isTorriMexEnabled, boolean isScamCallEnabled, boolean isThreeFaEnabled) {
    return delegateFactory.createPresenter(errorHandler, isTorriMexEnabled, isScamCallEnabled, isThreeFaEnabled);
  }

  /** A provider that hands out one factory over delegateFactory. */
  public static Provider<SecuritySettingsListV2ViewModel.Factory> createFactoryProvider(
      PresenterComponentFactory delegateFactory) {
    SecuritySettingsListV2ViewModel.Factory factory = new SecuritySettingsListV2ViewModelFactoryImpl(delegateFactory);
    return () -> factory;
  }
}
