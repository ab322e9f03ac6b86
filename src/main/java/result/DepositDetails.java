package result;

import analytics2.Analytics;
import au.com.valrevan.mfa.view.activity.OtherWayFragment;

/**
 * Sets the @Inject analytics field that OtherWayFragment declares itself.
 */
public final class DepositDetails {
  private DepositDetails() {}

  public static void injectAnalytics(OtherWayFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
