/*
 * Obtains a DeviceInfo from AppModule4.meltatecRepository, feeding it a Context, FeatureFlags, a
 * SchedulerProvider and TypedPreferences. get() reads these from four f_2 holders on each call.
 * The static provideDeviceInfo makes the module call and passes its result through e_2.e, so code
 * with the values in hand can skip the holders.
 */
package app.di3;

import android.content.Context;

import app.meltatec.DeviceInfo;
import app.core.FeatureFlags;
import app.core.SchedulerProvider;
import app.core.TypedPreferences;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class DeviceInfoFactory implements c_2<DeviceInfo> {
  private final AppModule4 module;

  private final f_2<Context> contextProvider;

  private final f_2<FeatureFlags> sessionProvider;

  private final f_2<SchedulerProvider> environmentProvider;

  /**
   * Yields TypedPreferences values, while environmentProvider yields SchedulerProvider values;
   * types, not names, tell which argument each fills.
   */
  private final f_2<TypedPreferences> credentialStoreProvider;

  private DeviceInfoFactory(AppModule4 module,
      f_2<Context> contextProvider, f_2<FeatureFlags> sessionProvider,
      f_2<SchedulerProvider> environmentProvider,
      f_2<TypedPreferences> credentialStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.environmentProvider = environmentProvider;
    this.credentialStoreProvider = credentialStoreProvider;
  }

  @Override
  public DeviceInfo get() {
    // Nothing is kept between calls, so each call builds through the module again.
    return provideDeviceInfo(module, contextProvider.get(), sessionProvider.get(), environmentProvider.get(), credentialStoreProvider.get());
  }

  public static DeviceInfoFactory create(AppModule4 module,
      f_2<Context> contextProvider, f_2<FeatureFlags> sessionProvider,
      f_2<SchedulerProvider> environmentProvider,
      f_2<TypedPreferences> credentialStoreProvider) {
    return new DeviceInfoFactory(module, contextProvider, sessionProvider, environmentProvider, credentialStoreProvider);
  }

  public static DeviceInfo provideDeviceInfo(AppModule4 instance, Context context,
      FeatureFlags sessionRepository, SchedulerProvider environment,
      TypedPreferences credentialStore) {
    return e_2.e(instance.meltatecRepository(context, sessionRepository, environment, credentialStore));
  }
}
