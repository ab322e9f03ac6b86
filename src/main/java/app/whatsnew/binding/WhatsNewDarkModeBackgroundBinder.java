/*
 * Writes the presenter straight into a WhatsNewDarkModeBackground's field, which from this package
 * requires that field to be public.
 */
package app.whatsnew.binding;

import au.com.valrevan.whatsnew.view.widget.WhatsNewDarkModeBackground;
import whatsnew.presenter.BaseWhatsNewPresenter;

public final class WhatsNewDarkModeBackgroundBinder {
  public static void setPresenter(WhatsNewDarkModeBackground instance,
      BaseWhatsNewPresenter presenter) {
    instance.presenter = presenter;
  }
}
