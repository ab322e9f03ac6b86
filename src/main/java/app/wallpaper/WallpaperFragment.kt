/*
 * Base fragment that attaches itself to an injected WallPaperPresenter between onResume and
 * onPause, giving the presenter its host activity as the context.
 */
package app.wallpaper

import android.content.Context
import android.graphics.Bitmap
import app.background.BackgroundView
import au.com.valrevan.view.BaseFragment
import javax.inject.Inject
import wallpaper.presenter.WallPaperPresenter

open class WallpaperFragment : BaseFragment(), BackgroundView{
    @Inject
    lateinit var wallpaperPresenter: WallPaperPresenter

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    override fun getContext(): Context = requireActivity()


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
