/*
 * Shows a selection mark either as a static tick image or as a Lottie checkbox animation, chosen
 * by XML attributes at construction. setStateSelected updates the tick image, which changes only
 * in the non-animated mode.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.A
import app.res.ids2.IconIds
import app.resources5.LayoutIds
import app.res.ids2.StyleableIds
import widgetres.ViewIds

class SelectFabView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val imageLottie: LottieAnimationView by lazy { findViewById<LottieAnimationView>(ViewIds.image_lottie) }
    val imageTick: ImageView by lazy { findViewById<ImageView>(ViewIds.image_tick) }

    private var animationMode = 1
    private var animated = false
    private var selected = false


    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {

        // The typed array is recycled at the end in both branches, including when attrs is null.
        val array = context.obtainStyledAttributes(attrs, StyleableIds.SelectFabView)
        inflate(context, LayoutIds.view_select_fab, this)

        attrs?.let { attributeSet ->
            animationMode = array.getInt(StyleableIds.SelectFabView_animationMode, 1)
            // Absent attributes keep the fields' initial values, so animation is off and the state
            // is unselected by default.
            animated = array.getBoolean(StyleableIds.SelectFabView_useAnimation, animated)
            selected = array.getBoolean(StyleableIds.SelectFabView_selectedState, selected)

            imageTick.visibility = if (animated) View.GONE else View.VISIBLE
            imageLottie.visibility = if (animated) View.VISIBLE else View.GONE
            if (animated) {
                // Mode 1 picks checkbox.json, and any other value picks checkbox_clear.json.
                var filename = if (animationMode == 1) "animation/checkbox.json" else "animation/checkbox_clear.json"
                imageLottie.imageAssetsFolder = "assets/animation"
                imageLottie.setAnimation(filename)
                // Zero repeats and progress 0 start the animation at its first frame with no
                // looping. imageLottie.A() is then posted to run after 350 ms.
                imageLottie.repeatCount = 0
                imageLottie.progress = 0f
                imageLottie.postDelayed({ imageLottie.A() }, 350)
            }
            updateTick()

        }
        array.recycle()
    }

    /**
     * In animated mode the selected flag is stored, but no image is changed here.
     */
    private fun updateTick() {
        if (!animated) {
            imageTick.setImageResource(if (selected) IconIds.ic_tick_selected else IconIds.ic_tick_unselected)
        }
    }

    fun setStateSelected(selected: Boolean) {
        this.selected = selected
        updateTick()
    }

    companion object {
    }
}
