/*
 * Contract for grid wallpaper presenters on a ProfileView: select by position, bind a wallpaper to
 * a view wrapper, handle back.
 */
package app.wallpaper5

import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.wallpaper.model.Wallpaper
import app.dashboard4.ProfileView
import wallpaper.view.WallpaperPickerListener

abstract class WallpaperGridPresenter : Presenter<ProfileView>() {

    abstract fun selectWallpaper(position: Int)

    abstract fun bindWallpaper(wallpaper: Wallpaper, helper: WallpaperPickerListener.ViewWrapper)

    abstract fun onBackPressed()
}
