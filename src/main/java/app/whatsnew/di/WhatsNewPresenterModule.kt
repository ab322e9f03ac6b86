/*
 * Factory functions that each construct one concrete what's-new presenter and return it as its
 * base type, all from the same WhatsNewUIStatusModel and Analytics inputs. The dark-mode widget
 * presenter and the wallpaper carousel presenter take separate UI and IO schedulers, while the
 * other three take one scheduler. Nothing is cached, so each call yields a new presenter.
 */
package app.whatsnew.di

import analytics2.Analytics
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import scheduling.Scheduler
import whatsnew.presenter.BaseForegroundPresenter
import whatsnew.presenter.BaseWallpaperListPresenter
import whatsnew.presenter.BaseWallpaperPresenter
import whatsnew.presenter.BaseWhatsNewPresenter
import whatsnew.presenter.BaseWhatsNewWidgetPresenter
import whatsnew.presenter.ForegroundPresenter
import whatsnew.presenter.WhatsNewDarkModePresenter
import whatsnew.presenter.WhatsNewPresenter
import whatsnew.presenter.WallpaperCarouselPresenter
import whatsnew.presenter.WallpaperPresenter

class WhatsNewPresenterModule {

    fun createBasePresenter(
        whatsNewUIStatusModel: WhatsNewUIStatusModel,
        scheduler: Scheduler,
        analytics: Analytics
    ): BaseWhatsNewPresenter {
        return WhatsNewPresenter(whatsNewUIStatusModel, scheduler, analytics)
    }

    fun createUiPresenter(
        whatsNewUIStatusModel: WhatsNewUIStatusModel,
        schedulerUi: Scheduler,
        schedulerIo: Scheduler,
        analytics: Analytics
    ): BaseWhatsNewWidgetPresenter {
        // schedulerUi and schedulerIo are passed in that order, so swapping them at the call site
        // would swap the roles they play in the presenter.
        return WhatsNewDarkModePresenter(whatsNewUIStatusModel, schedulerUi, schedulerIo, analytics)
    }

    fun createStatusPresenter(
        whatsNewUIStatusModel: WhatsNewUIStatusModel,
        scheduler: Scheduler,
        analytics: Analytics
    ): BaseWallpaperPresenter {
        return WallpaperPresenter(whatsNewUIStatusModel, scheduler, analytics)
    }

    fun createSyncPresenter(
        whatsNewUIStatusModel: WhatsNewUIStatusModel,
        schedulerUi: Scheduler,
        schedulerIo: Scheduler,
        analytics: Analytics
    ): BaseWallpaperListPresenter {
        // Like createUiPresenter, this keeps the UI-then-IO scheduler order when building
        // WallpaperCarouselPresenter.
        return WallpaperCarouselPresenter(whatsNewUIStatusModel, schedulerUi, schedulerIo, analytics)
    }

    fun createDarkPresenter(
        whatsNewUIStatusModel: WhatsNewUIStatusModel,
        schedulerUi: Scheduler,
        analytics: Analytics
    ): BaseForegroundPresenter {
        // Only the UI scheduler is taken, and it becomes the presenter's single scheduler
        // argument.
        return ForegroundPresenter(whatsNewUIStatusModel, schedulerUi, analytics)
    }
}
