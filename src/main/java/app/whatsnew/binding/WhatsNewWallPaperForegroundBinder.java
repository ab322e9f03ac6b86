/*
 * Writes a BaseWallpaperListPresenter straight into a WhatsNewWallPaperForeground's presenter
 * field, which must be public for this package.
 */
package app.whatsnew.binding;

import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperForeground;
import whatsnew.presenter.BaseWallpaperListPresenter;

public final class WhatsNewWallPaperForegroundBinder {
  public static void setPresenter(WhatsNewWallPaperForeground instance,
      BaseWallpaperListPresenter presenter) {
    instance.presenter = presenter;
  }
}
