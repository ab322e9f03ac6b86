/*
 * Produces an SslModel from FeatureFlags through AppModule2.provideSslPinning and passes the
 * result through e_2.e. get() fetches the flags on every call and delegates to the static
 * createSettingsProvider, which callers already holding FeatureFlags can call directly.
 */
package app.di3;

import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.FeatureFlags;
import ssl.SslModel;

public final class SettingsProviderFactory2 implements c_2<SslModel> {
  private final AppModule2 component;

  private final f_2<FeatureFlags> clientProvider;

  private SettingsProviderFactory2(AppModule2 component,
      f_2<FeatureFlags> clientProvider) {
    this.component = component;
    this.clientProvider = clientProvider;
  }

  @Override
  public SslModel get() {
    return createSettingsProvider(component, clientProvider.get());
  }

  public static SettingsProviderFactory2 create(AppModule2 component,
      f_2<FeatureFlags> clientProvider) {
    return new SettingsProviderFactory2(component, clientProvider);
  }

  public static SslModel createSettingsProvider(AppModule2 component,
      FeatureFlags clientProvider) {
    // Besides the module, the FeatureFlags value is the only input used to build the SslModel.
    return e_2.e(component.provideSslPinning(clientProvider));
  }
}
