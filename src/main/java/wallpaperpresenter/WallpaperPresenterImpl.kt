package wallpaperpresenter

import analytics2.Analytics
import android.content.res.Configuration
import app.background.BackgroundView
import app.session.SessionManager
import app.wallpaper3.toAppWallpaper
import au.com.valrevan.mvp.Presenter
import io.reactivex.Observable
import io.reactivex.Scheduler
import wallpaper.WallpaperRepository
import wallpaper.presenter.WallPaperPresenter

/**
 * Puts the wallpaper behind the attached screen. A logged-in user's wallpaper is followed as it
 * changes; without a session the wallpaper saved on the device is shown once. Wallpapers that
 * allow it are drawn blurred from the repository's bitmap (light or dark, as the screen is);
 * the others are set as a plain drawable.
 */
class WallpaperPresenterImpl(
    private val wallpaperRepository: WallpaperRepository,
    private val sessionManager: SessionManager,
    private val uiScheduler: Scheduler,
    private val analytics: Analytics
) : Presenter<BackgroundView>(), WallPaperPresenter {

    override fun onAttach(view: BackgroundView) {
        super.onAttach(view)
        val wallpapers = if (sessionManager.isLoggedIn()) {
            wallpaperRepository.observeWallpaper()
        } else {
            wallpaperRepository.getDefaultWallpaper().toObservable()
        }
        wallpapers
            .map { it.toAppWallpaper() }
            .distinctUntilChanged()
            .switchMap { wallpaper ->
                val attached = this.view ?: return@switchMap Observable.empty()
                if (wallpaper.allowBlurred) {
                    val context = attached.getContext()
                    val isDarkMode = context.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                    wallpaperRepository
                        .getWallpaperBitmap(context, wallpaper.imgLayerResource, isDarkMode)
                        .toObservable()
                        .observeOn(uiScheduler)
                        .map { bitmap -> { v: BackgroundView -> v.setBlurredBackgroundImage(bitmap, wallpaper.imgLayerResource) } }
                } else {
                    Observable.just { v: BackgroundView -> v.setBackgroundImage(wallpaper.imgLayerResource) }
                        .observeOn(uiScheduler)
                }
            }
            .subscribe(analytics) { show -> this.view?.let(show) }
    }
}
