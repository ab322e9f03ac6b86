/*
 * Produces the wallpaper bitmap for the current theme by combining the repository's wallpaper
 * stream with a dark-mode flag and a Context held in state flows. Nothing is emitted until the
 * repository has delivered a wallpaper and a non-null context has been set. Wallpapers that do not
 * allow blurring are drawn straight from their drawable resource; the others are fetched from the
 * repository for the current dark-mode value.
 */
package app.wallpaper2

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModel
import app.wallpaper3.toAppWallpaper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import wallpaper.WallpaperRepository

@HiltViewModel
class WallpaperViewModel @Inject constructor(
    private val wallpaperRepository: WallpaperRepository
) : ViewModel() {
    private val darkMode = MutableStateFlow(false)
    private val context  = MutableStateFlow<Context?>(null)

    /**
     * Re-runs whenever the wallpaper, the dark flag or the context changes, using the latest value
     * of each.
     */
    val blurredWallpaper: Flow<Bitmap> = combineTransform(
        wallpaperRepository.observeWallpaper().asFlow(),
        darkMode,
        context
    ) { wallpaper, isDark, ctx ->
        if (ctx == null) return@combineTransform
        val appWallpaper = wallpaper!!.toAppWallpaper()
        val imgRes = appWallpaper.imgLayerResource

        // Wallpapers that may not be blurred are emitted as their plain image
        if (!appWallpaper.allowBlurred) {
            // If the drawable cannot be loaded, nothing is emitted for this combination.
            ContextCompat.getDrawable(ctx, imgRes)?.toBitmap()
                ?.let { emit(it) }
            return@combineTransform
        }

        // Suspends until the repository's bitmap request completes; an error from it propagates
        // into the flow.
        emit(wallpaperRepository.getWallpaperBitmap(ctx, imgRes, isDark).await())
    }

    fun setDarkMode(isDarkMode: Boolean) {
        darkMode.value = isDarkMode
    }

    fun setContext(newContext: Context?) {
        this.context.value = newContext
    }
}
