/*
 * Supplies an AuthenticatorAppProvider. get() fetches a Context and FeatureFlags from the two
 * stored sources and passes them, with the AppModule4, to provideContext. provideContext returns
 * module.authenticatorRepository's result after eu.e_2.e.
 */
package app.di3;

import android.content.Context;

import app.authenticator.AuthenticatorAppProvider;
import app.core.FeatureFlags;

public final class ContextFactory2 implements eu.c_2<AuthenticatorAppProvider> {
  private final AppModule4 module;

  private final eu.f_2<Context> contextProvider;

  /**
   * Source of the FeatureFlags handed second to authenticatorRepository.
   */
  private final eu.f_2<FeatureFlags> featureProvider;

  private ContextFactory2(AppModule4 module, eu.f_2<Context> contextProvider,
      eu.f_2<FeatureFlags> featureProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.featureProvider = featureProvider;
  }

  public static ContextFactory2 create(AppModule4 module,
      eu.f_2<Context> contextProvider, eu.f_2<FeatureFlags> featureProvider) {
    return new ContextFactory2(module, contextProvider, featureProvider);
  }

  public static AuthenticatorAppProvider provideContext(AppModule4 module, Context context,
      FeatureFlags featureFlags) {
    return eu.e_2.e(module.authenticatorRepository(context, featureFlags));
  }

  @Override
  public AuthenticatorAppProvider get() {
    // The Context source is read before the FeatureFlags source on every call.
    return provideContext(module, contextProvider.get(), featureProvider.get());
  }
}
