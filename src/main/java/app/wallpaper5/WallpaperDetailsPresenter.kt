/*
 * Presenter for a single wallpaper's detail screen. On attach it shows the wrapped item. When the
 * weather wallpaper is applied, it records an analytics event, runs the apply call, maps the
 * boolean result to a message and hides the loading indicator. Every view call goes through view?,
 * so results that arrive while view is null are dropped.
 */
package app.wallpaper5

import analytics2.Analytics
import app.dashboard4.WallpaperSelectView
import fu.u_2
import strings.WallpaperStrings
import wallpaper.WallpaperRepository
import wallpaper2.WallpaperKeys

class WallpaperDetailsPresenter(
        private val analytics: Analytics,
        private val wallpaperRepository: WallpaperRepository,
        private val uiScheduler: u_2,
        private val wallpaperDetails: WallpaperItem
) : WallpaperPresenterBase() {

    override fun onAttach(view: WallpaperSelectView) {
        super.onAttach(view)
        view.showWallpaperSelectable(wallpaperDetails)
    }

    override fun applyWeatherWallpaper() {
        analytics.trackEvent(WallpaperKeys.WallpaperSelectEvent("weather"))
        // The apply runs on the repository's ioScheduler and switches to uiScheduler before the
        // callback touches the view. The event is tracked before the apply starts, so it is
        // recorded even when applying fails.
        wallpaperRepository.applyWallpaper(wallpaperDetails.wallpaper)
            .subscribeOn(wallpaperRepository.ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(analytics) { success ->
                view?.let {
                    // Either boolean picks a string resource, and both outcomes are shown through
                    // showError before loading is hidden.
                    val message = when (success) {
                        true -> WallpaperStrings.ERROR_WALLPAPER_SAVED
                        false -> WallpaperStrings.ERROR_NOT_SAVED
                    }
                    it.showError(it.getResourceString(message))
                    it.hideLoading()
                }
            }
    }

   override fun onCancel() {
        view?.showWallpaperSaved()
    }

    override fun onBackPressed(){
        view?.showLoading()
    }

}
