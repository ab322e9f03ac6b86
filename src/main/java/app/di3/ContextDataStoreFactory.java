/*
 * Assembles a LocationConsentStore by passing a Context, FeatureFlags, a SchedulerProvider and
 * TypedPreferences to AppModule4.locationPermissionRepository, and returns the result through
 * e_2.e. An instance holds the module and one f_2 per input. get() fetches all four values on each
 * call and hands them to the static createDataStore, which callers holding the values can call
 * directly.
 */
package app.di3;

import android.content.Context;
import app.location.LocationConsentStore;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.FeatureFlags;
import app.core.SchedulerProvider;
import app.core.TypedPreferences;

public final class ContextDataStoreFactory implements c_2<LocationConsentStore> {
  private final AppModule4 component;

  private final f_2<Context> contextProvider;

  private final f_2<FeatureFlags> clientProvider;

  private final f_2<SchedulerProvider> sessionProvider;

  private final f_2<TypedPreferences> storeProvider;

  private ContextDataStoreFactory(
      AppModule4 component,
      f_2<Context> contextProvider,
      f_2<FeatureFlags> clientProvider,
      f_2<SchedulerProvider> sessionProvider,
      f_2<TypedPreferences> storeProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public LocationConsentStore get() {
    // The four f_2 lookups run left to right in argument order, Context first. If one of them
    // throws, the later lookups and the module call are never reached.
    return createDataStore(component, contextProvider.get(), clientProvider.get(), sessionProvider.get(), storeProvider.get());
  }

  public static ContextDataStoreFactory create(AppModule4 component,
      f_2<Context> contextProvider, f_2<FeatureFlags> clientProvider,
      f_2<SchedulerProvider> sessionProvider,
      f_2<TypedPreferences> storeProvider) {
    return new ContextDataStoreFactory(component, contextProvider, clientProvider, sessionProvider, storeProvider);
  }

  public static LocationConsentStore createDataStore(AppModule4 component, Context contextProvider,
      FeatureFlags clientProvider, SchedulerProvider sessionProvider,
      TypedPreferences storeProvider) {
    return e_2.e(component.locationPermissionRepository(contextProvider, clientProvider, sessionProvider, storeProvider));
  }
}
