/*
 * Stacks one child view per ViewPager page and switches between them by following the pager's
 * scroll callbacks. setViewPager registers this view as a page-change listener and shows only the
 * current page's child. During a drag or settle, onPageScrolled shows the current and next
 * children and passes their progress to each registered SwapAnimator, and also to any child that
 * implements SwapAnimator itself. When scrolling returns to idle, onPageScrollStateChanged hides
 * every child except the selected one.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.viewpager.widget.ViewPager
import au.com.valrevan.view.removePreviews
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import tracing.ClickTracer

class ViewSwapAnimator(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), ViewPager.OnPageChangeListener {
    /**
     * Starts at 0, which is SCROLL_STATE_IDLE, so scroll callbacks are ignored until the pager
     * reports a drag or settle.
     */
    private var scrollState: Int = 0
    private val animators = mutableSetOf<SwapAnimator>()
    private var currentPosition: Int = -1

    fun addAnimator(animator: SwapAnimator) {
        animators += animator
    }

    fun setViewPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(this)
        showPage(viewPager.currentItem)
    }

    private fun showPage(currentItem: Int) {
        currentPosition = currentItem
        for (i in 0 until childCount) {
            val child = this.getChildAt(i)
            if (i == currentPosition)
                child.setVisible()
            else  // This page is hidden
                child.setInvisible()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        removePreviews()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) return
        val currentView = this.getChildAt(position)
        // This is null after the last child, hence the checks below.
        val nextView = this.getChildAt(position + 1)
        when {
            positionOffset <= 0f -> {
                // Always show the current view
                currentView.setVisible()
                if (nextView != null) nextView.setInvisible()
            }
            positionOffset > 0f && positionOffset < 1f -> {
                // Show both views while scrolling between them
                currentView.setVisible()
                if (nextView != null) nextView.setVisible()
            }
            positionOffset >= 1f -> {
                // Always hide the current view
                currentView.setInvisible()
                if (nextView != null) nextView.setVisible()
            }
        }
        // Example: position 2 at offset 0.3 shows children 2 and 3, and the animators get 0.7 for
        // child 2 and 0.3 for child 3, so an AlphaAnimator sets those alphas.
        for (animator in animators) {
            animator.transformPage(currentView, this, 1f - positionOffset)
            nextView?.let { animator.transformPage(it, this, positionOffset) }
        }
        if (currentView is SwapAnimator) {
            currentView.transformPage(currentView, this, 1f - positionOffset)
        }
        if (nextView is SwapAnimator) {
            nextView.transformPage(nextView, this, positionOffset)
        }
    }

    /**
     * Only records the index; the visibility change follows when the scroll state next becomes
     * idle.
     */
    override fun onPageSelected(index: Int) {
        ClickTracer.begin(index)
        try {
            currentPosition = index
        } finally {
            ClickTracer.end()
        }
    }

    override fun onPageScrollStateChanged(scrollState: Int) {
        this.scrollState = scrollState
        if (scrollState == ViewPager.SCROLL_STATE_IDLE)
            showPage(currentPosition)
    }

    fun inflateAndAdd(@LayoutRes layoutId: Int): View {
        val child = LayoutInflater.from(context).inflate(layoutId, null)
        addView(child)
        return child
    }

    /**
     * The first child added makes position 0 current and stays visible. Later children are hidden
     * unless they are inserted at index 0.
     */
    override fun addView(child: View, index: Int) {
        super.addView(child, index)
        if (currentPosition < 0)
            currentPosition = 0
        // Hide all but the current page
        if (childCount > 1 && index != 0)
            child.setInvisible()
        else
            child.setVisible()
    }

    interface SwapAnimator {
        fun transformPage(view: View, parent: View, position: Float)
    }

    class AlphaAnimator : SwapAnimator {
        override fun transformPage(view: View, parent: View, position: Float) {
            view.alpha = position
        }
    }

    class TranslationAnimator : SwapAnimator {
        override fun transformPage(view: View, parent: View, position: Float) {
            // Example: with a parent height of 500, a view top of 0 and position 0.3, the result
            // is 500 × 0.7 × 2.2 = 770 px downward; at position 1 the offset is 0.
            view.translationY = (parent.height - view.top) * (1f - position) * 2.2f
        }
    }
}
