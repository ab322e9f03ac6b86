/*
 * Produces an AppRepositoryInterceptor by passing a TypedPreferences to the module's
 * provideAppRepositoryInterceptor. The holder is read on every get call, and the result passes
 * through eu.e_2.e. Its type matches the trackerConfig input of ThreeFaApiProvider.
 */
package app.provider;

import app.network.AppRepositoryInterceptor;
import app.core.TypedPreferences;

public final class TrackerConfigProvider implements eu.c_2<AppRepositoryInterceptor> {
  private final ApiModule module;

  /**
   * Holds the TypedPreferences that is the module call's only argument.
   */
  private final eu.f_2<TypedPreferences> storage;

  private TrackerConfigProvider(ApiModule module, eu.f_2<TypedPreferences> storage) {
    this.module = module;
    this.storage = storage;
  }

  @Override
  public AppRepositoryInterceptor get() {
    return provideTrackerConfig(module, storage.get());
  }

  public static TrackerConfigProvider create(ApiModule module,
      eu.f_2<TypedPreferences> storage) {
    return new TrackerConfigProvider(module, storage);
  }

  public static AppRepositoryInterceptor provideTrackerConfig(ApiModule instance,
      TypedPreferences storage) {
    // The module's result is returned as is after eu.e_2.e; this class keeps no copy.
    return eu.e_2.e(instance.provideAppRepositoryInterceptor(storage));
  }
}
