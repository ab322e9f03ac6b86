/*
 * Writes the BaseWhatsNewWidgetPresenter straight into a WhatsNewDarkModeForeground's public
 * presenter field; no other setup happens here.
 */
package app.whatsnew.binding;

import au.com.valrevan.whatsnew.view.widget.WhatsNewDarkModeForeground;
import whatsnew.presenter.BaseWhatsNewWidgetPresenter;

public final class WhatsNewDarkModeForegroundBinder {
  public static void setPresenter(WhatsNewDarkModeForeground instance,
      BaseWhatsNewWidgetPresenter presenter) {
    instance.presenter = presenter;
  }
}
