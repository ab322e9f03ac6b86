/*
 * Base activity that registers itself as a BackgroundView with an injected WallPaperPresenter
 * while resumed and detaches it on pause.
 */
package app.wallpaper

import android.graphics.Bitmap
import app.background.BackgroundView
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject
import wallpaper.presenter.WallPaperPresenter

open class WallpaperActivity : BaseActivity(), BackgroundView{
    /**
     * Must be injected before onResume runs, or the lateinit access throws.
     */
    @Inject
    lateinit var wallpaperPresenter: WallPaperPresenter

    override fun getContext() = this

    override fun onPause() {
        super.onPause()
        wallpaperPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        wallpaperPresenter.onAttach(this)
    }

    /**
     * Both setters do nothing here; subclasses override them to show a background.
     */
    override fun setBackgroundImage(drawableRes: Int) {}
    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {}
}
