package app.wallpaper4

import analytics2.Analytics
import app.wallpaper5.WallpaperDetailsPresenter
import app.wallpaper5.WallpaperItem
import app.wallpaper5.WallpaperPresenterBase
import fu.u_2
import wallpaper.WallpaperRepository

/**
 * Builds the presenter of the one wallpaper the details screen was opened for.
 */
class WallpaperDetailsPresenterFactory(private val wallpaper: WallpaperItem) {

    /** Each call makes a new presenter for the same wallpaper. */
    fun createPresenter(
        scheduler: u_2,
        analytics: Analytics,
        repository: WallpaperRepository
    ): WallpaperPresenterBase = WallpaperDetailsPresenter(analytics, repository, scheduler, wallpaper)
}
