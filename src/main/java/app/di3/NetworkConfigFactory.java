/*
 * Yields a ForegroundActivityTracker from AppModule3.provideScreenshotPolicy, given a FeatureFlags
 * and an ActivityLauncher. create captures the module and the two f_2 sources; get resolves them
 * and routes through the static provideNetworkConfig, which callers can also use directly.
 */
package app.di3;

import activity.ActivityLauncher;
import app.resources5.ForegroundActivityTracker;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.FeatureFlags;

public final class NetworkConfigFactory implements c_2<ForegroundActivityTracker> {
  private final AppModule3 module;

  /**
   * Holds the FeatureFlags source, passed first to the module.
   */
  private final f_2<FeatureFlags> sessionProvider;

  /**
   * Holds the ActivityLauncher source, passed second.
   */
  private final f_2<ActivityLauncher> clientProvider;

  private NetworkConfigFactory(AppModule3 module, f_2<FeatureFlags> sessionProvider,
      f_2<ActivityLauncher> clientProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.clientProvider = clientProvider;
  }

  public static NetworkConfigFactory create(AppModule3 module,
      f_2<FeatureFlags> sessionProvider,
      f_2<ActivityLauncher> clientProvider) {
    return new NetworkConfigFactory(module, 
        sessionProvider, clientProvider);
  }

  public static ForegroundActivityTracker provideNetworkConfig(AppModule3 module,
      FeatureFlags sessionRepository, ActivityLauncher activity) {
    return e_2.e(module.provideScreenshotPolicy(sessionRepository, activity));
  }

  @Override
  public ForegroundActivityTracker get() {
    // Both inputs are resolved on each call before the module is asked.
    return provideNetworkConfig(module, sessionProvider.get(), clientProvider.get());
  }
}
