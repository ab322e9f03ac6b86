/*
 * Builds Lottie animation views on demand, one per Long id, adds each to a given RelativeLayout
 * and keeps only a weak reference to it. getOrCreateView builds a new view when no entry exists or
 * its reference has been cleared. Otherwise it reapplies the colours to the existing view.
 * hideView sets a view to GONE but leaves it in its layout.
 */
package app.wealth.view

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import app.resources5.TypeSevenIds
import au.com.valrevan.lottie.model.LottieHelper
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.y
import java.lang.ref.WeakReference

class AnimationViewCache(
    private val context: Context,
    private val buttonSize: Int = TypeSevenIds.defaultButtonSize,
    private val fileName: String = "animation/pulse_with_dot.json",
    private val folderName: String = "assets/animation",
    private val lottieHelper: LottieHelper,
) {
    /**
     * Entries whose referent has been collected stay in the map until getOrCreateView replaces
     * them for that id.
     */
    private val views = HashMap<Long, WeakReference<LottieAnimationView>>()

    /**
     * Returns the live map itself, so changes made by callers affect this cache.
     */
    fun getViews(): HashMap<Long, WeakReference<LottieAnimationView>> = views

    private fun createAnimationView(context: Context): LottieAnimationView {
        val animationView = LottieAnimationView(context)
        lottieHelper.updateColors(animationView, fileName)
        animationView.setImageAssetsFolder(folderName)
        animationView.setAnimation(fileName)
        animationView.visibility = View.VISIBLE
        // The buttonSize property is a dimension resource id; this local shadows it with the pixel
        // size, which is used for both width and height.
        val buttonSize = context.resources.getDimensionPixelOffset(buttonSize)
        animationView.layoutParams = RelativeLayout.LayoutParams(buttonSize, buttonSize)
        animationView.y(true)
        return animationView
    }

    fun getOrCreateView(id: Long, groupView: RelativeLayout): LottieAnimationView {
        if (views[id]?.get() == null) {
            val newView = createAnimationView(context)
            groupView.addView(newView)
            views.put(id, WeakReference(newView))
        } else {
            views[id]?.get()?.apply {
                lottieHelper.updateColors(this, fileName)
            }
        }
        // The !! assumes the view just stored or found is still reachable, which holds while the
        // layout keeps it.
        return views[id]?.get()!!
    }

    fun hideView(id: Long) {
        views[id]?.get()?.visibility = View.GONE
    }
}
