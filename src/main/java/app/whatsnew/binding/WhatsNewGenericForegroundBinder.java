/*
 * Writes a WhatsNewGenericForeground's lottieHelper and presenter fields directly through two
 * independent setters, callable in either order; both fields must be public for this package.
 */
package app.whatsnew.binding;

import au.com.valrevan.lottie.model.LottieHelper;
import au.com.valrevan.whatsnew.view.widget.WhatsNewGenericForeground;
import whatsnew.presenter.BaseForegroundPresenter;

public final class WhatsNewGenericForegroundBinder {
  public static void setLottieHelper(WhatsNewGenericForeground instance, LottieHelper lottieHelper) {
    instance.lottieHelper = lottieHelper;
  }

  public static void setPresenter(WhatsNewGenericForeground instance,
      BaseForegroundPresenter presenter) {
    instance.presenter = presenter;
  }
}
