/*
 * Dark-mode presenter base for WhatsNewCardCallback views that also requires subclasses to supply
 * the wallpaper id list; WallpaperCarouselPresenter reads that list from the status model.
 */
package whatsnew.presenter

import analytics2.Analytics
import app.whatsnew.binding.WhatsNewCardCallback
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import fu.u_2

abstract class BaseWallpaperListPresenter constructor(
    whatsNewUIStatusModel: WhatsNewUIStatusModel,
    schedulerUi: u_2,
    analytics: Analytics,
) : DarkModePresenterBase<WhatsNewCardCallback>(whatsNewUIStatusModel, schedulerUi, analytics) {
    abstract fun getWallpaperIds(): List<String>
}
