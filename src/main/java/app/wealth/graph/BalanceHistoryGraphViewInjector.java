/*
 * Holds one static setter that writes the helper straight into the view's field, which is why that
 * field must be public.
 */
package app.wealth.graph;

import au.com.valrevan.lottie.model.LottieHelper;
import au.com.valrevan.wealth.view.BalanceHistoryGraphView;

/** Sets the injected fields of {@link BalanceHistoryGraphView}. */
public final class BalanceHistoryGraphViewInjector {
  private BalanceHistoryGraphViewInjector() {
  }

  public static void injectLottieHelper(BalanceHistoryGraphView instance, LottieHelper lottieHelper) {
    instance.lottieHelper = lottieHelper;
  }
}
