/*
 * Writes a BaseWallpaperPresenter straight into a WhatsNewWallPaperBackground's presenter field,
 * which must be public for this package.
 */
package app.whatsnew.binding;

import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperBackground;
import whatsnew.presenter.BaseWallpaperPresenter;

public final class WhatsNewWallPaperBackgroundBinder {
  public static void setPresenter(WhatsNewWallPaperBackground instance,
      BaseWallpaperPresenter presenter) {
    instance.presenter = presenter;
  }
}
