package result;

import analytics2.Analytics;
import au.com.valrevan.mfa.view.activity.SmsFragment;

/**
 * Sets the @Inject analytics field that SmsFragment declares itself.
 */
public final class SmsAnalyticsInjector {
  private SmsAnalyticsInjector() {}

  public static void injectAnalytics(SmsFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
