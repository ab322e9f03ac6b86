package app.dashboard4

import au.com.valrevan.mvp.MvpView
import app.menu2.ProfileHeaderUiState
import wallpaper.view.WallpaperPickerListener.ViewWrapper
import app.wallpaper5.WallpaperItem

/**
 * Every method returns Unit. The presenter pushes state to the view and never reads anything back.
 * setBackgroundImage takes a drawable resource id, not a bitmap or URL.
 */
interface ProfileView : MvpView {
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
     * Sets the background image
     *
     * @param drawableRes The wallpaper image res
     */
    fun setBackgroundImage(drawableRes: Int)

    /**
     * Shows the selection helper
     *
     * @param helper The helper
     */
    fun showSelectionHelper(helper: ViewWrapper)

    /**
     * Shows the item selectables
     *
     * @param selectable The item selectable
     * @param helper The selection helper with a wrapper around view
     */
    fun showSelectable(selectable: WallpaperItem, helper: ViewWrapper)

    /**
     * Shows profile banner
     */
    fun showProfileHeader(profileHeaderUiState: ProfileHeaderUiState)

    /**
     * Shows the wallpaper picker
     */
    fun showWallpaperPicker(position: Int, selectedType: String, wallpaperList: List<WallpaperItem>)
}
