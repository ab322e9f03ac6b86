package wallpaper

import android.content.Context
import android.graphics.Bitmap
import app.location.LocationConsumer
import au.com.valrevan.repository.wallpaper.model.Wallpaper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface WallpaperRepository : LocationConsumer {

    /**
     * Emits the wallpaper to show now. A device-saved value comes first, then the remote choice.
     */
    fun observeWallpaper(): Observable<Wallpaper>

    /**
     * Gets the list of wallpapers offered by the remote configuration
     */
    fun getWallpapers(): Single<List<Wallpaper>>

    fun isCustomisationEnabled(): Single<Boolean>

    /**
     * Types without a stored form complete with an error.
     */
    fun setWallpaperPreference(wallpaper: Wallpaper): Completable

    /**
     * Results are cached per resource id and dark-mode flag.
     */
    fun getWallpaperBitmap(
        activityContext: Context,
        imgLayerResource: Int,
        isDarkMode: Boolean
    ): Single<Bitmap>

    fun isHomeCountry(): Single<Boolean>

    /**
     * Returns wallpaper that is saved locally on device,
     * or the default custom wallpaper when none can be read.
     */
    fun getDefaultWallpaper(): Single<Wallpaper>

    /**
     * Emits whether the user's wallpaper preference is stored.
     */
    fun isWallpaperSet(): Single<Boolean>

    /**
     * Saves [wallpaper] as the user's preference, then emits whether a preference is stored.
     */
    fun applyWallpaper(wallpaper: Wallpaper): Single<Boolean>

    /**
     * The scheduler the repository's disk and network work runs on.
     */
    val ioScheduler: io.reactivex.Scheduler
}
