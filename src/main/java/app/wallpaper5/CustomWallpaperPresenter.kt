/*
 * Shows the custom wallpaper picker. On attach it turns the wallpaper catalog into list items and
 * shows them. On selection it records an analytics event and saves the choice with type "custom".
 * It then reads back whether a wallpaper is set and shows the matching message.
 */
package app.wallpaper5

import analytics2.Analytics
import wallpaper.WallpaperRepository
import fu.u_2
import au.com.valrevan.banking.wallpaper.view.item.CustomWallpaperItem
import au.com.valrevan.repository.wallpaper.model.Wallpaper
import au.com.valrevan.travelmode.model.AppWallpaper
import app.dashboard4.ItemListView
import app.wallpaper.R
import app.wallpaper3.WallpaperCatalog
import wallpaper2.WallpaperKeys
import io.reactivex.Single

class CustomWallpaperPresenter(
    private val analytics: Analytics,
    private val wallpaperRepository: WallpaperRepository,
    private val isNtbEnabled: Boolean,
    private val uiScheduler: u_2,
    private val ioScheduler: u_2
) : WallpaperPresenter() {

    private fun loadWallpapers() {
        // The isNtbEnabled flag chooses between the full catalog and its visible subset.
        val wallpapers = if (isNtbEnabled) {
            WallpaperCatalog.allWallpapers
        } else {
            WallpaperCatalog.visibleWallpapers
        }

        // Single.just takes the list as it is now, and the mapping runs when subscribed on
        // ioScheduler. Results come back on uiScheduler, so the view is only touched from that
        // scheduler.
        Single.just(wallpapers)
            .subscribeOn(ioScheduler)
            .map(this::toWallpaperItems)
            .observeOn(uiScheduler)
            .subscribe(analytics, onSuccess = ::showWallpapers)
    }

    private fun toWallpaperItems(wallpapers: List<AppWallpaper>): List<CustomWallpaperItem> {
        // The list is sized up front. It keeps catalog order with one item per wallpaper, and an
        // empty catalog gives an empty list.
        val wallpaperItems = ArrayList<CustomWallpaperItem>(wallpapers.size)
        wallpapers.forEach {
            wallpaperItems.add(
                CustomWallpaperItem(
                    it.key,
                    it.imgResource,
                    it.friendlyName
                )
            )
        }
        return wallpaperItems
    }

    override fun saveWallpaper(wallpaperName: String) {
        analytics.trackEvent(
            WallpaperKeys.WallpaperSelectEvent(
                "custom", wallpaperName
            )
        )

        // Because of andThen, isWallpaperSet starts only after the preference write completes. Its
        // Boolean then picks the message in showSaveResult.
        wallpaperRepository.setWallpaperPreference(
            Wallpaper(
                imgName = wallpaperName,
                type = "custom"
            )
        ).andThen(
            wallpaperRepository.isWallpaperSet()
        ).observeOn(uiScheduler)
            .subscribe(analytics, onSuccess = ::showSaveResult)
    }

    private fun showWallpapers(wallpaperItems: List<CustomWallpaperItem>) {
        view?.showItems(wallpaperItems)
    }

    private fun showSaveResult(success: Boolean) {
        // Nothing is shown while no view is attached. Both outcomes go through showError, and the
        // spinner started by onBackPressed is hidden afterwards.
        view?.apply {
            val errorMessage = getResourceString(
                if (success) R.string.wallpaper_selection_succeed else R.string.wallpaper_selection_failed
            )
            showError(errorMessage)
            hideLoading()
        }
    }

    override fun onAttach(view: ItemListView) {
        super.onAttach(view)
        // Loading starts only after the base attach step has run.
        loadWallpapers()
    }

    override fun onBackPressed() {
        view?.showLoading()
    }
}
