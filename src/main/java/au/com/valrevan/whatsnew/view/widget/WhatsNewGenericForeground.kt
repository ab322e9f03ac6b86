/*
 * Shows a what's-new foreground as either a static image or a Lottie animation, picked by the
 * GenericForeground variant and by dark mode. A Dagger component is built from the hosting
 * WhatsNewActivity's dependencies and injects the presenter and Lottie helper in onFinishInflate.
 * As a lifecycle observer, the view attaches the presenter on ON_RESUME and detaches it on
 * ON_PAUSE. setWhatsNewForeground stores the foreground, starts reporting the gap height and may
 * apply background colours. setDarkMode must come after it, because it does nothing while no
 * foreground is stored.
 */
package au.com.valrevan.whatsnew.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.whatsnew.model.WhatsNewForeground
import au.com.valrevan.whatsnew.view.activity.WhatsNewActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import app.observers.ColorResolver
import app.whatsnew.di.WhatsNewWidgetComponent as DaggerWhatsNewWidgetComponent
import app.whatsnew.di.WhatsNewPresenterModule
import whatsnew.presenter.BaseForegroundPresenter
import app.resources.colors.ColorsGroupA
import app.resources.colors.ColorsGroupE
import theme.ColorRes
import javax.inject.Inject

class WhatsNewGenericForeground(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), WhatsNewWallPaperView, LifecycleEventObserver {

    @Inject
    lateinit var presenter: BaseForegroundPresenter

    @Inject
    lateinit var lottieHelper: LottieHelper

    /**
     * Built on first use, which is in onFinishInflate; building it casts the context to
     * WhatsNewActivity, so the view must be hosted by that activity outside edit mode.
     */
    private val daggerWhatsNewViewComponent by lazy { createDaggerComponent() }
    /**
     * Each child view is looked up by id on first access, so none of these may be read before the
     * layout's children are inflated.
     */
    private val layoutForeground: ConstraintLayout by lazy { findViewById(ColorsGroupE.layoutForeground) }
    private val foregroundImageFlipper: ViewFlipper by lazy { findViewById(ColorsGroupE.foregroundImageFlipper) }
    private val viewForegroundGap: View by lazy { findViewById(ColorsGroupE.viewForegroundGap) }
    private val lottieView: LottieAnimationView by lazy { findViewById(ColorsGroupE.lottieView) }
    private val imageView: ImageView by lazy { findViewById(ColorsGroupE.imageView) }

    /**
     * Set only by setWhatsNewForeground when it receives a GenericForeground; while it is null,
     * setDarkMode returns without changing anything.
     */
    private var genericForeground: WhatsNewForeground.GenericForeground? = null

    private fun createDaggerComponent() = DaggerWhatsNewWidgetComponent.builder()
        .widgetModule((this.context as WhatsNewActivity).whatsNewDependencies)
        .widgetPresenterModule(WhatsNewPresenterModule())
        .build()

    /**
     * Switches the display to the animation view, loads the resource and either repeats it forever
     * or plays it once (repeat count 0). It then recolours only when a colour is given:
     * AnimationWithColour passes one, while SingleAnimation and LightDarkAnimation leave the
     * colours untouched.
     */
    private fun applyLottieAnimation(
        isDarkMode: Boolean,
        animation: Int,
        colour: Int? = null,
        loop: Boolean = true
    ) {
        lottieView.setVisible()
        imageView.setGone()

        lottieView.setAnimation(animation)
        lottieView.setRepeatCount(if (loop) LottieDrawable.INFINITE else 0)
        lottieView.playAnimation()

        colour?.let { lottieHelper.updateColors(lottieView, it, isDarkMode = isDarkMode) }
    }

    /**
     * The counterpart of applyLottieAnimation: it hides the animation view so that only one of the
     * two views is visible at a time.
     */
    private fun showImage(image: Int) {
        lottieView.setGone()
        imageView.setVisible()
        imageView.setImageResource(image)
    }

    private fun observeGapHeight() {
        // A global layout listener fires on every layout pass of the tree, so the gap height is
        // reported again after each layout, not just once.
        viewForegroundGap.viewTreeObserver.addOnGlobalLayoutListener {
            notifyGapHeight()
        }
    }

    private fun notifyGapHeight() {
        // The height is reported only when the hosting context implements GapHeightListener;
        // otherwise the call does nothing.
        val listener = context as? WhatsNewWallPaperView.GapHeightListener
        listener?.onGapHeightChanged(viewForegroundGap.height)
    }

    override fun setDarkMode(isDarkMode: Boolean) {
        val foreground = genericForeground ?: return

        when (foreground) {
            is WhatsNewForeground.GenericForeground.SingleImage -> showImage(foreground.image)

            is WhatsNewForeground.GenericForeground.LightDarkImage -> {
                // For example, with isDarkMode true the dark-mode image is shown, and with false
                // the light-mode image.
                val img = when {
                    isDarkMode -> foreground.darkModeImage
                    else -> foreground.lightModeImage
                }
                showImage(img)
            }

            is WhatsNewForeground.GenericForeground.SingleAnimation ->
                applyLottieAnimation(isDarkMode, foreground.animation)

            is WhatsNewForeground.GenericForeground.AnimationWithColour ->
                applyLottieAnimation(isDarkMode, foreground.animation, foreground.colour)

            is WhatsNewForeground.GenericForeground.LightDarkAnimation -> {
                val anim = when {
                    isDarkMode -> foreground.darkModeAnim
                    else -> foreground.lightModeAnim
                }
                // This is the only variant that passes its own loop flag; the other animation
                // variants use the default and loop forever.
                applyLottieAnimation(isDarkMode, anim, loop = foreground.loop)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        foregroundImageFlipper.setInAnimation(context, ColorsGroupA.foregroundIn)
        foregroundImageFlipper.setOutAnimation(context, ColorsGroupA.foregroundOut)

        // In the layout editor there is no WhatsNewActivity host, so injection is skipped there.
        if (!isInEditMode) {
            daggerWhatsNewViewComponent.bindGenericForeground(this)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // The presenter is attached only while the owner is resumed, and it must already
                // be injected by this point, or the lateinit access throws.
                presenter.onAttach(this)
            }

            Lifecycle.Event.ON_PAUSE -> {
                presenter.onDetach()
            }

            else -> {

            }
        }
    }

    override fun setWhatsNewForeground(whatsNewForeground: WhatsNewForeground) {
        // Skipped in the layout editor preview.
        if (isInEditMode) return
        // Any other foreground type is ignored, and the previous state is kept.
        if (whatsNewForeground is WhatsNewForeground.GenericForeground) {
            genericForeground = whatsNewForeground
            observeGapHeight()

            // When the flag is false, the layout's existing backgrounds are left as they are.
            if (whatsNewForeground.useBgColourForNewTemplate) {
                layoutForeground.setBackgroundColor(ColorResolver.getColor(context, ColorRes.foregroundBackground))
                viewForegroundGap.setBackgroundColor(ColorResolver.getColor(context, ColorRes.foregroundGapBackground))
            }
        }
    }

    /**
     * The resource helpers below forward to this view's Resources.
     */
    override fun getQuantityString(res: Int, quantity: Int): String =
        resources.getQuantityString(res, quantity)

    override fun getQuantityString(res: Int, quantity: Int, vararg args: Any): String =
        resources.getQuantityString(res, quantity, *args)

    override fun getResourceString(res: Int): String = resources.getString(res)

    override fun getResourceString(res: Int, vararg formArgs: Any): String =
        resources.getString(res, *formArgs)

    override fun getStringArray(id: Int): Array<String> = resources.getStringArray(id)

}
