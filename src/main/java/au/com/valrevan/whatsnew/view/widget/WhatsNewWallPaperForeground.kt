/*
 * Draws the foreground of the wallpaper screen: a device frame showing the selected wallpaper in
 * light or dark form, and a carrousel strip that slides sideways to mark the current page.
 * onFinishInflate sets fade animations and injects the presenter. It then builds one light and one
 * dark frame page per wallpaper id and starts reporting the height of a gap view to the hosting
 * activity. After that, setDarkMode swaps the outer frame and carrousel flippers together, while
 * onIndexChanged moves both frame flippers to the page and animates the carrousel offset. The
 * companion builds the image pages that both wallpaper views use.
 */
package au.com.valrevan.whatsnew.view.widget

import app.whatsnew.binding.WhatsNewCardCallback
import design.R
import design.getResourcePackageName
import app.whatsnew.di.WhatsNewWidgetComponent as DaggerWhatsNewWidgetComponent
import app.whatsnew.di.WhatsNewPresenterModule
import app.util3.getDrawableResourceId
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import au.com.valrevan.view.removePreviews
import au.com.valrevan.whatsnew.model.WhatsNewForeground
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import au.com.valrevan.whatsnew.view.activity.WhatsNewActivity
import whatsnew.presenter.BaseWallpaperListPresenter
import javax.inject.Inject

class WhatsNewWallPaperForeground(context: Context, attrs: AttributeSet)
    : ConstraintLayout(context, attrs),
    WhatsNewCardCallback,
    LifecycleEventObserver {

    @Inject lateinit var presenter: BaseWallpaperListPresenter

    /**
     * Built on first use, and the context must be a WhatsNewActivity, otherwise the cast throws
     * ClassCastException.
     */
    private val daggerWhatsNewViewComponent by lazy {
        DaggerWhatsNewWidgetComponent
            .builder()
            .widgetModule((context as WhatsNewActivity).whatsNewDependencies)
            .widgetPresenterModule(WhatsNewPresenterModule())
            .build()
    }
    private val flipperDeviceFrameLightMode by lazy { findViewById<ViewFlipper>(R.id.lightModeDeviceFrame) }
    private val flipperDeviceFrameDarkMode by lazy { findViewById<ViewFlipper>(R.id.darkModeDeviceFrame) }
    private val flipperDeviceFrame by lazy { findViewById<ViewFlipper>(R.id.deviceFrame) }

    private val imgWallPaperCarrouselLightMode by lazy { findViewById<ImageView>(R.id.lightModeWallPaperImage) }
    private val flipperWallPaperCarrousel by lazy { findViewById<ViewFlipper>(R.id.wallPaperCarrouselFlipper) }
    private val layoutWallPaperCarrouselFrame by lazy { findViewById<ViewGroup>(R.id.carrouselFrame) }
    /**
     * This width is read once and cached by lazy, so if it is first read before layout it stays 0.
     * It is taken from the light carrousel image, while the translation is applied to the whole
     * carrousel flipper.
     */
    private val carrouselWidth by lazy { imgWallPaperCarrouselLightMode.width }

    private val viewForegroundGap by lazy { findViewById<View>(R.id.foregroundGap) }

    // Horizontal offset of the carrousel: left, centred or right aligned depending on the page index
    private fun carrouselTranslation(index: Int): Float {
        // With a 300 px frame, a 100 px carrousel and an 8 px margin, index 0 gives 8, index 1
        // gives 100 and index 2 gives 192. Any other index, including negative ones, falls back to
        // 8, the same as index 0.
        val frameWidth = layoutWallPaperCarrouselFrame.width.toFloat()
        val constraintMargin = context.resources.getDimensionPixelSize(R.dimen.wn_space_03_2dp)

        return when (index) {
            0 -> constraintMargin.toFloat()
            1 -> (frameWidth - carrouselWidth) / 2
            2 -> frameWidth - carrouselWidth - constraintMargin
            else -> constraintMargin.toFloat()
        }
    }

    // Child 0 shows the light variant, child 1 the dark one
    private fun updateDeviceFlippers(isDarkMode: Boolean) {
        val index = if (isDarkMode) 1 else 0
        // The device frame flipper and the carrousel flipper share the light-then-dark child
        // order, so one index drives both.
        if (index != flipperDeviceFrame.displayedChild) {
            flipperDeviceFrame.displayedChild = index
        }

        if (index != flipperWallPaperCarrousel.displayedChild) {
            flipperWallPaperCarrousel.displayedChild = index
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        flipperDeviceFrameLightMode.setInAnimation(context, R.anim.fade_in)
        flipperDeviceFrameLightMode.setOutAnimation(context, R.anim.fade_out)
        flipperDeviceFrameDarkMode.setInAnimation(context, R.anim.fade_in)
        flipperDeviceFrameDarkMode.setOutAnimation(context, R.anim.fade_out)

        flipperDeviceFrame.setInAnimation(context, R.anim.fade_in)
        flipperDeviceFrame.setOutAnimation(context, R.anim.fade_out)

        flipperWallPaperCarrousel.setInAnimation(context, R.anim.fade_in)
        flipperWallPaperCarrousel.setOutAnimation(context, R.anim.fade_out)

        // In the layout editor there is no activity to inject from, so only the fade animations
        // are set up there.
        if (!isInEditMode) {
            daggerWhatsNewViewComponent.bindWallPaperForeground(this)

            // Pages are appended in the order of the returned ids, so page i of both frame
            // flippers belongs to the i-th wallpaper, matching the index passed to onIndexChanged.
            presenter.getWallpaperIds().forEach { wallPaperId ->
                val lightModeFileName = WhatsNewUIStatusModel.getPhoneImageResName(wallPaperId, false)
                val lightImageId = context.getDrawableResourceId(lightModeFileName, resources.getResourcePackageName())

                val darkModeFileName = WhatsNewUIStatusModel.getPhoneImageResName(wallPaperId, true)
                val darkImageId = context.getDrawableResourceId(darkModeFileName, resources.getResourcePackageName())

                flipperDeviceFrameLightMode.addView(context.create(lightImageId))
                flipperDeviceFrameDarkMode.addView(context.create(darkImageId))
            }

            flipperDeviceFrameLightMode.removePreviews()
            flipperDeviceFrameDarkMode.removePreviews()

            // The listener is added only after injection and outside edit mode, so gap heights are
            // reported only on a real screen.
            observeForegroundGap()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> presenter.onAttach(this)
            Lifecycle.Event.ON_PAUSE -> presenter.onDetach()
            else -> Unit
        }
    }

    override fun setWhatsNewForeground(whatsNewForeground: WhatsNewForeground) {
    }

    override fun setDarkMode(isDarkMode: Boolean) {
        updateDeviceFlippers(isDarkMode)
    }

    override fun onIndexChanged(index: Int) {
        // ViewPropertyAnimator animates from the current translationX to the target over 500 ms,
        // and a call made while an animation is running replaces the pending translation.
        flipperWallPaperCarrousel.animate().apply {
            duration = 500
            translationX(carrouselTranslation(index))
        }.start()

        // Both frame flippers move together, so a later dark-mode switch shows the device frame
        // for the same wallpaper.
        if (flipperDeviceFrameLightMode.displayedChild != index) {
            flipperDeviceFrameLightMode.displayedChild = index
        }

        if (flipperDeviceFrameDarkMode.displayedChild != index) {
            flipperDeviceFrameDarkMode.displayedChild = index
        }
    }

    /**
     * Resource lookups required by WhatsNewCardCallback are answered from this view's Resources,
     * and an unknown id throws Resources.NotFoundException.
     */
    override fun getQuantityString(res: Int, quantity: Int): String {
        return resources.getQuantityString(res, quantity)
    }

    override fun getResourceString(res: Int): String {
        return resources.getString(res)
    }

    override fun getStringArray(id: Int): Array<String> {
        return resources.getStringArray(id)
    }

    override fun getQuantityString(res: Int, quantity: Int, vararg args: Any): String {
        return resources.getQuantityString(res, quantity, *args)
    }

    override fun getResourceString(res: Int, vararg formArgs: Any): String {
        return resources.getString(res, *formArgs)
    }

    private fun observeForegroundGap() {
        // The listener is never removed, so it runs on every global layout of the tree and may
        // report the same height many times.
        viewForegroundGap.viewTreeObserver.addOnGlobalLayoutListener {
            onGapLaidOut()
        }
    }

    private fun onGapLaidOut() {
        // Only a context that implements GapHeightListener gets the height. For any other context
        // the as? cast yields null and the call is skipped.
        val gapListener = context as? WhatsNewWallPaperView.GapHeightListener
        gapListener?.onGapHeightChanged(viewForegroundGap.height)
    }

    companion object ImageViewFactory {
        /**
         * Builds one flipper page: FrameLayout params suit the ViewFlipper parent, the image fills
         * it, keeps its aspect ratio through CENTER_INSIDE and adjustViewBounds, and sits
         * top-centred.
         */
        fun Context.create(imageResId: Int): ImageView =
            ImageView(this).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                }
                adjustViewBounds = true
                setImageResource(imageResId)
            }
    }
}
