package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import colors.ColorRes
import app.res.ids2.DrawableIds
import app.res.ids2.StyleIds

open class CustomAppBarLayout(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs), ToolbarScrollListener {

    /**
     * Used to animate elevation while scrolling
     */
    private var toolbarElevation: Float = 0.toFloat()

    /**
     * Reference to the toolbar for moving it on
     * scroll.
     */
    protected lateinit var mToolbar: ViewGroup

    init {
        initToolbar()

        // if you don't find the toolbar, we can't proceed
        // here so this app cannot be used.
    }

    /**
     * Depth-first search in child order. It returns the first Toolbar or SimpleToolBar at any
     * depth, or null.
     */
    private fun findToolbarRecursive(viewGroup: ViewGroup): ViewGroup? {
        val count = viewGroup.childCount
        var i = 0
        while (i < count) {
            val view = viewGroup.getChildAt(i)
            if (view is Toolbar || view is SimpleToolBar) {
                return view as ViewGroup
            }
            // look one level deeper; pass this view into our recursive function.
            if (view is ViewGroup) {
                val foundToolbar = findToolbarRecursive(view)
                // if you found it, stop looping and return the found toolbar
                if (foundToolbar != null) {
                    return foundToolbar
                }
            }
            i++
        }
        // if not found at this level (and no deeper).
        return null
    }

    private fun initToolbar() {
        toolbarElevation = resources.getDimension(DrawableIds.toolbarElevation)

        // The search waits for the first pre-draw, when children exist. The listener removes
        // itself, so it runs once. Returning false skips that frame. Scroll and title callbacks
        // before this point hit an uninitialised mToolbar.
        viewTreeObserver
            .addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        viewTreeObserver.removeOnPreDrawListener(this)
                        val toolbar = findToolbarRecursive(this@CustomAppBarLayout)
                            ?: throw IllegalArgumentException("You must provide a toolbar")

                        this@CustomAppBarLayout.mToolbar = toolbar
                        return false
                    }
                }
            )
    }

    /**
     * Moves only while dy plus elevation stays below max. With elevation 8 and max 200, dy 191
     * moves and dy 192 does not. The toolbar's +dy offsets the layout's -dy.
     */
    override fun onScrollOffset(dy: Int, max: Float) {
        val yFloat = dy.toFloat()
        if ((yFloat + toolbarElevation) < max) {
            mToolbar.translationY = yFloat
            translationY = (-dy).toFloat()
        }
    }

    /**
     * Only a progress of exactly 1.0 gets the toolbar background and elevation. Any other value
     * gets the expanded background and no elevation.
     */
    override fun onTitleProgress(percentage: Float) {
        if (percentage == 1.0f) {
            mToolbar.setBackgroundColor(resources.getColor(StyleIds.toolbarBackground))

            mToolbar.elevation = toolbarElevation
        } else {
            mToolbar.setBackgroundColor(resources.getColor(ColorRes.toolbarExpandedBackground))
            mToolbar.elevation = 0f
        }
    }
}
