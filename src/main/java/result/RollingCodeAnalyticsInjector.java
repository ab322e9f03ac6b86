package result;

import analytics2.Analytics;
import au.com.valrevan.mfa.view.activity.RollingCodeFragment;

/**
 * Sets the @Inject analytics field that RollingCodeFragment declares itself.
 */
public final class RollingCodeAnalyticsInjector {
  private RollingCodeAnalyticsInjector() {}

  public static void injectAnalytics(RollingCodeFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
