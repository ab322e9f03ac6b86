/*
 * Produces the RequestSelectorManager from TypedPreferences, a Context and a
 * ForegroundActivityTracker by delegating to ApiModule.provideRequestSelector.
 * RequestSelectorManager is also an input of the OmniAi, Production and QuickView API factories.
 */
package app.provider;

import android.content.Context;

import app.core.TypedPreferences;
import app.resources2.RequestSelectorManager;
import app.resources5.ForegroundActivityTracker;

import inject.Factory;
import inject.Preconditions;
import inject.Provider2;

public final class PreferencesFactory implements Factory<RequestSelectorManager> {
  private final ApiModule module;

  /**
   * Supplies the TypedPreferences, the module's first argument; the Context provider below is
   * second and the ForegroundActivityTracker provider is third.
   */
  private final Provider2<TypedPreferences> databaseProvider;

  private final Provider2<Context> context;

  private final Provider2<ForegroundActivityTracker> keyProvider;

  private PreferencesFactory(ApiModule module,
      Provider2<TypedPreferences> databaseProvider, Provider2<Context> context,
      Provider2<ForegroundActivityTracker> keyProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.context = context;
    this.keyProvider = keyProvider;
  }

  @Override
  public RequestSelectorManager get() {
    // All three providers are read on every call, in argument order.
    return providePreferences(module, databaseProvider.get(), context.get(), keyProvider.get());
  }

  public static PreferencesFactory create(ApiModule module,
      Provider2<TypedPreferences> databaseProvider, Provider2<Context> context,
      Provider2<ForegroundActivityTracker> keyProvider) {
    return new PreferencesFactory(module, databaseProvider, context, keyProvider);
  }

  /**
   * The static name providePreferences forwards to provideRequestSelector, and the result passes
   * through checkNotNull.
   */
  public static RequestSelectorManager providePreferences(ApiModule instance,
      TypedPreferences typedPreferences, Context context,
      ForegroundActivityTracker foregroundActivityTracker) {
    return Preconditions.checkNotNull(instance.provideRequestSelector(typedPreferences, context, foregroundActivityTracker));
  }
}
