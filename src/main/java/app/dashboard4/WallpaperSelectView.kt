package app.dashboard4

import au.com.valrevan.mvp.MvpView
import app.wallpaper5.WallpaperItem

/**
 * The view only renders what the presenter pushes. The save flow reports success through
 * showWallpaperSaved and failure through showError.
 */
interface WallpaperSelectView : MvpView {
    /**
     * Shows the loading indicator
     */
    fun showLoading()

    /**
     * Hides the loading indicator
     */
    fun hideLoading()

    /**
     * Show an error message
     *
     * @param message The error message to be shown
     */
    fun showError(message: String)

    /**
     * Show the wallpaper selected
     *
     * @param wallpaperSelectable The wallpaper selected
     */
    fun showWallpaperSelectable(wallpaperSelectable: WallpaperItem)

    /**
     * Show the wallpaper saved
     */
    fun showWallpaperSaved()
}
