/*
 * Declares the three actions every presenter for WallpaperSelectView must implement.
 */
package app.wallpaper5

import au.com.valrevan.mvp.Presenter
import app.dashboard4.WallpaperSelectView

abstract class WallpaperPresenterBase : Presenter<WallpaperSelectView>() {
    abstract fun applyWeatherWallpaper()
    abstract fun onCancel()
    abstract fun onBackPressed()
}
