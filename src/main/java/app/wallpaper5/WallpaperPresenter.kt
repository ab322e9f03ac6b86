/*
 * Base contract for ItemListView wallpaper presenters: save a name, handle back.
 */
package app.wallpaper5

import au.com.valrevan.mvp.Presenter
import app.dashboard4.ItemListView

abstract class WallpaperPresenter : Presenter<ItemListView>() {

    abstract fun saveWallpaper(wallpaperName: String)

    abstract fun onBackPressed()
}
