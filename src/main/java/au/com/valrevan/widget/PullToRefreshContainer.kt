/*
 * Wraps the first RecyclerView found below it, lays it out over the padded area, and shifts it
 * down as the user pulls past the top of its content. Two input paths drive the same shift: direct
 * touch drags, taken over only when the list cannot scroll up and the finger has moved down past
 * the touch slop, and nested scrolling, where downward scroll the list could not use builds up in
 * overscrollOffset. Both paths turn a pixel distance into a 0..1 fraction of refreshOffset, report
 * it to the PullListener and apply it as translationY. On release, animateBack fires the
 * RefreshListener if the pull went past refreshOffset and animates the fraction back to zero, with
 * isResetting blocking new gestures until it ends.
 */
package au.com.valrevan.widget

import Y1.B_2
import Y1.D_2
import Y1.G_2
import Y1.b0_2
import a2.a_2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import app.res.ids2.DrawableIds
import app.res.ids2.StyleableIds
import androidx.core.view.NestedScrollingChild

/**
 * This widget implements the classic pull-to-refresh pattern
 *
 * The control must contain a [RecyclerView]
 */
class PullToRefreshContainer : ViewGroup,
    NestedScrollingChild {

    /**
     * Both listeners are optional; the notify methods use safe calls, so an unset listener just
     * means no callback.
     */
    private var refreshListener: RefreshListener? = null
    private var pullListener: PullListener? = null

    /**
     * True from onNestedScrollAccepted until onStopNestedScroll; while set, onInterceptTouchEvent
     * stays out so touch dragging does not compete with the nested scroll path.
     */
    private var isNestedScrolling = false
    /**
     * Set only in onInterceptTouchEvent once a downward move passes the touch slop; onTouchEvent
     * translates the list only while it is set.
     */
    private var isDragging = false
    /**
     * Cleared by every ACTION_DOWN; while true, both touch handlers return false and
     * onStartNestedScroll refuses.
     */
    private var isRefreshing = false
    /**
     * True while the animateBack animation runs; it blocks interception and new nested scrolls
     * until onAnimationEnd clears it.
     */
    private var isResetting = false
    /**
     * Pixels of downward pull gathered from nested scrolling; a positive value means the list is
     * currently shifted.
     */
    private var overscrollOffset = 0f
    /**
     * -1 after ACTION_UP or ACTION_CANCEL marks that no pointer is being tracked.
     */
    private var activePointerId = 0
    /**
     * Pull distance in pixels that counts as 100%, and also the largest translation applied; init
     * sets it from a resource and then from the styled attribute.
     */
    private var refreshOffset = 0
    private var initialMotionY: Float = 0f
    /**
     * Equals initialMotionY plus touchSlop, so the drag distance starts at zero when dragging
     * begins; e.g. down at 100 with slop 8 gives 108, and a finger at 148 then yields (148 - 108)
     * * 0.5 = 20.
     */
    private var initialDragY: Float = 0f
    private var touchSlop: Int = 0
    /**
     * Looked up lazily by ensureRecyclerView during measure and layout; translateRecyclerView
     * assumes the lookup succeeded.
     */
    private var recyclerView: RecyclerView? = null
    private var parentHelper: G_2? = null
    private var childHelper: D_2? = null
    /**
     * Reused buffer that receives how much the outer parent consumed in onNestedPreScroll.
     */
    private val scrollConsumed = IntArray(2)
    /**
     * Filled by dispatchNestedScroll; onNestedScroll adds its y value to the unconsumed scroll.
     */
    private val offsetInWindow = IntArray(2)
    /**
     * Used only by applyOverscroll, so nested-scroll pulls are reshaped before display while touch
     * pulls stay linear.
     */
    private val interpolator: Interpolator = a_2.b(0.3f, 0.4f, 0.5f, 0.8f)

    companion object {
        const val DEFAULT_SIZE = 8
    }

    /**
     * The only constructor, so init and its helpers always run before any override below is
     * called.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }


    /**
     * This and the following dispatch, query and enable overrides forward to childHelper or
     * parentHelper, which init creates; the non-null assertions rely on that.
     */
    override fun dispatchNestedFling(
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean =
        childHelper!!.a(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper!!.b(velocityX, velocityY)

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean =
        childHelper!!.c(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean = childHelper!!.f(
        dxConsumed,
        dyConsumed,
        dxUnconsumed,
        dyUnconsumed,
        offsetInWindow
    )

    override fun getNestedScrollAxes(): Int =
        parentHelper!!.a()

    override fun hasNestedScrollingParent(): Boolean =
        childHelper!!.j()

    override fun isNestedScrollingEnabled(): Boolean =
        childHelper!!.l()

    /**
     * Decides whether to take the gesture from the RecyclerView: it returns isDragging, so events
     * move to onTouchEvent once a downward drag has started.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = B_2.c(ev)

        if (isRefreshing && action == MotionEvent.ACTION_DOWN) {
            isRefreshing = false
        }

        // While the list can still scroll up, an animation is resetting, or a nested scroll is
        // running, the child keeps the gesture.
        if (!isEnabled || isRefreshing || canScrollUp() || isResetting || isNestedScrolling) {
            return false
        }

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = B_2.d(ev, 0)
                isDragging = false
                val initialDownY = getActivePointerY(ev, activePointerId)
                // -1f is the sentinel from getActivePointerY for a pointer id missing from the
                // event.
                if (initialDownY == -1f) {
                    return false
                }
                initialMotionY = initialDownY
            }

            MotionEvent.ACTION_MOVE -> {
                if (activePointerId == -1) {
                    Xx.a_2.a
                        .v("PullToRefreshContainer")
                        .r("Got ACTION_MOVE event but don't have an active pointer id.")
                    return false
                }

                val y = getActivePointerY(ev, activePointerId)
                if (y == -1f) {
                    return false
                }

                val yDiff = y - initialMotionY
                // Only downward movement beyond the slop starts a drag; upward movement never
                // does.
                if (yDiff > touchSlop && !isDragging) {
                    initialDragY = initialMotionY + touchSlop
                    isDragging = true
                }
            }

            MotionEvent.ACTION_POINTER_UP -> onPointerUp(ev)

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                activePointerId = -1
            }
        }

        return isDragging
    }

    /**
     * Places the found RecyclerView at the padded rectangle; with no children or no RecyclerView
     * it does nothing.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = measuredWidth
        val height = measuredHeight
        if (childCount == 0) {
            return
        }
        ensureRecyclerView()
        val child = recyclerView ?: return

        val childLeft = paddingLeft
        val childTop = paddingTop
        val childWidth = width - paddingLeft - paddingRight
        val childHeight = height - paddingTop - paddingBottom
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)
    }

    /**
     * After super measures this view, the RecyclerView gets the padded size as EXACTLY; e.g. 1080
     * wide with 16 padding on each side gives 1048.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        ensureRecyclerView()
        val child = recyclerView
        if (child == null) {
            return
        }

        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
            measuredWidth - paddingLeft - paddingRight, MeasureSpec.EXACTLY
        )
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
            measuredHeight - paddingTop - paddingBottom, MeasureSpec.EXACTLY
        )
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean =
        dispatchNestedFling(velocityX, velocityY, consumed)

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean =
        dispatchNestedPreFling(velocityX, velocityY)

    /**
     * Upward scroll (dy > 0) first takes back any existing overscroll before the list scrolls;
     * e.g. overscroll 30 with dy 10 leaves 20 and consumes all 10.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        if (dy > 0 && overscrollOffset > 0) {
            if (dy > overscrollOffset) {
                consumed[1] = dy - overscrollOffset.toInt()
                overscrollOffset = 0f
            } else {
                overscrollOffset -= dy
                consumed[1] = dy
            }
            applyOverscroll(overscrollOffset)
        }

        // Whatever this view did not consume is offered to the outer parent, and its share is
        // added to consumed.
        val parentDx = dx - consumed[0]
        val parentDy = dy - consumed[1]

        if (dispatchNestedPreScroll(parentDx, parentDy, scrollConsumed, null)) {
            consumed[0] += scrollConsumed[0]
            consumed[1] += scrollConsumed[1]
        }
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

        // A negative remainder is downward pull at the top that nobody used; its absolute value is
        // added, e.g. dyUnconsumed -12 with offset 0 adds 12.
        val dy = dyUnconsumed + offsetInWindow[1]
        if (dy < 0) {
            overscrollOffset += Math.abs(dy).toFloat()
            applyOverscroll(overscrollOffset)
        }
    }

    /**
     * Starts a fresh nested gesture: the parent helper records it, the vertical axis is passed
     * upward, and the accumulated offset restarts from zero.
     */
    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        parentHelper!!.b(child, target, axes)
        startNestedScroll(axes and View.SCROLL_AXIS_VERTICAL)
        overscrollOffset = 0f
        isNestedScrolling = true
    }

    /**
     * Accepts only vertical nested scrolls while enabled and not refreshing or resetting.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean =
        (isEnabled && !isRefreshing
                && !isResetting
                && (nestedScrollAxes and View.SCROLL_AXIS_VERTICAL) != 0)

    /**
     * On stop, any remaining overscroll is animated back (possibly firing a refresh) and zeroed so
     * the next gesture starts clean.
     */
    override fun onStopNestedScroll(target: View) {
        parentHelper!!.d(target)
        isNestedScrolling = false
        if (overscrollOffset > 0) {
            animateBack(overscrollOffset)
            overscrollOffset = 0f
        }
        stopNestedScroll()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val action = B_2.c(ev)

        if (isRefreshing && action == MotionEvent.ACTION_DOWN) {
            isRefreshing = false
        }

        if (!isEnabled || isRefreshing || canScrollUp()) {
            return false
        }

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = B_2.d(ev, 0)
                isDragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = B_2.a(ev, activePointerId)

                if (pointerIndex < 0) {
                    Xx.a_2.a
                        .v("PullToRefreshContainer")
                        .r("Got ACTION_MOVE event but have an invalid active pointer id.")
                    return false
                }

                val y = B_2.f(ev, pointerIndex)
                // Halving the finger movement makes the list travel half as far as the finger.
                val yDiff = (y - initialDragY) * 0.5f
                if (isDragging) {
                    // Moves outside (0, refreshOffset] are ignored, leaving the last applied
                    // translation in place.
                    if (yDiff <= 0 || yDiff > refreshOffset) {
                        return false
                    }

                    notifyPullPercentage(getPullPercentage(yDiff, refreshOffset.toFloat()))
                    translateRecyclerView(getPullPercentage(yDiff, refreshOffset.toFloat()))
                } else {
                    return false
                }
            }

            MotionEvent.ACTION_CANCEL -> return false

            MotionEvent.ACTION_UP -> {
                val pointerIndex = B_2.a(ev, activePointerId)
                if (pointerIndex < 0) {
                    Xx.a_2.a
                        .v("PullToRefreshContainer")
                        .r("Got ACTION_UP event but don't have an active pointer id.")
                    return false
                }

                val y = B_2.f(ev, pointerIndex)
                if (isDragging) {
                    // The release distance is clamped at zero; animateBack decides whether it
                    // counts as a refresh.
                    animateBack(((y - initialDragY) * 0.5f).coerceAtLeast(0f))
                }
                isDragging = false
                activePointerId = -1
                return false
            }

            // A new secondary pointer becomes the active one.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = B_2.b(ev)
                if (index < 0) {
                    return false
                }
                activePointerId = B_2.d(ev, index)
            }

            MotionEvent.ACTION_POINTER_UP -> onPointerUp(ev)
        }

        return true
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper!!.m(enabled)
    }

    /**
     * Register a listener to receive callbacks when the circular spinner percentage should be updated
     */
    fun setOnPullListener(onPullListener: PullListener) {
        pullListener = onPullListener
    }

    /**
     * Register a listener to receive callbacks when the user starts a refresh
     */
    fun setOnRefreshListener(onRefreshListener: RefreshListener) {
        refreshListener = onRefreshListener
    }

    override fun startNestedScroll(axes: Int): Boolean =
        childHelper!!.o(axes)

    override fun stopNestedScroll() {
        childHelper!!.q()
    }

// =====================================================================================================================
//  Private
// =====================================================================================================================

    private fun ensureRecyclerView() {
        // The search runs only while nothing is cached, so a RecyclerView once found stays in use.
        if (recyclerView == null) {
            recyclerView = findRecyclerView(this)
        }
    }

    /**
     * Returns -1f when the pointer id is not in the event; callers treat that as a reason to stop.
     */
    private fun getActivePointerY(ev: MotionEvent, activePointerId: Int): Float {
        val pointerIndex = B_2.a(ev, activePointerId)
        if (pointerIndex < 0) {
            return -1f
        }
        return B_2.f(ev, pointerIndex)
    }

    /**
     * Clamps to [0, max] and divides; e.g. with max 100, 40 gives 0.4 and 150 gives 1.0.
     */
    private fun getPullPercentage(overscrollTop: Float, distanceScrolledMax: Float): Float {
        val overscrollValue = if (overscrollTop < 0) {
            0f
        } else if (overscrollTop > distanceScrolledMax) {
            distanceScrolledMax
        } else {
            overscrollTop
        }
        return overscrollValue / distanceScrolledMax
    }

    // Finds the first recycler view in the hierarchy to animate
    private fun findRecyclerView(viewGroup: ViewGroup): RecyclerView? {
        // Depth-first in child order, returning the first RecyclerView reached.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is RecyclerView) {
                return child
            }

            if (child is ViewGroup) {
                val result = findRecyclerView(child)
                if (result != null) {
                    return result
                }
            }
        }
        return null
    }

    /**
     * Helpers are created before isNestedScrollingEnabled is set, because that setter goes through
     * childHelper.
     */
    private fun init(attrs: AttributeSet?) {
        val viewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop
        refreshOffset = resources.getDimensionPixelOffset(DrawableIds.pull_to_refresh_offset)
        parentHelper = G_2(this)
        childHelper = D_2(this)
        isNestedScrollingEnabled = true

        attrs?.let {
            val arr = context.obtainStyledAttributes(attrs, StyleableIds.PullToRefreshContainer)
            // The styled attribute overrides the resource value, which is also its default.
            refreshOffset =
                arr.getDimensionPixelSize(
                    StyleableIds.PullToRefreshContainer_refresh_offset,
                    resources.getDimensionPixelOffset(DrawableIds.pull_to_refresh_offset)
                )
            arr.recycle()
        }
    }

    /**
     * If the lifted pointer was the active one, tracking moves to index 1 when index 0 left,
     * otherwise to index 0.
     */
    private fun onPointerUp(ev: MotionEvent) {
        val pointerIndex = B_2.b(ev)
        val pointerId = B_2.d(ev, pointerIndex)

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            activePointerId = B_2.d(ev, newPointerIndex)
        }
    }

    /**
     * @param overscrollTop current overscroll offset
     */
    private fun animateBack(overscrollTop: Float) {
        // Refresh fires only when the pull is strictly past refreshOffset; e.g. 120 against 100
        // fires, and the animation then starts from the clamped fraction 1.0.
        if (overscrollTop > refreshOffset) {
            notifyRefresh()
        }
        isResetting = true
        val animator = ValueAnimator.ofFloat(
            getPullPercentage(overscrollTop, refreshOffset.toFloat()),
            0.0f
        )
        animator.duration = 150L
        animator.interpolator = AccelerateDecelerateInterpolator()
        // Each frame reports the fraction and applies it as translation, so listener and list move
        // together.
        animator.addUpdateListener { animation ->
            val animationValue = animation.animatedValue as Float
            notifyPullPercentage(animationValue)
            translateRecyclerView(animationValue)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isResetting = false
            }
        })
        animator.start()
        // The release callback follows immediately after the animation starts, not when it ends.
        notifyPullRelease()
    }

    private fun translateRecyclerView(percentage: Float) {
        // Translation is fraction times refreshOffset, so the list never moves further than
        // refreshOffset.
        recyclerView!!.translationY = percentage * refreshOffset
    }

    private fun notifyPullRelease() {
        pullListener?.onPullRelease()
    }

    private fun notifyPullPercentage(percentage: Float) {
        pullListener?.onPullPercentageChanged(percentage)
    }

    private fun notifyRefresh() {
        refreshListener?.onRefresh()
    }

    private fun applyOverscroll(overscrollTop: Float) {
        val scrollPercentage = getPullPercentage(overscrollTop, refreshOffset.toFloat())
        val interpolatedInput = interpolator.getInterpolation(scrollPercentage)
        notifyPullPercentage(interpolatedInput)
        translateRecyclerView(interpolatedInput)
    }

    /**
     * Both touch handlers stop when this returns true.
     */
    fun canScrollUp(): Boolean =
        b0_2.f(recyclerView, -1)

    // =====================================================================================================================
    //  Listener contracts
    // =====================================================================================================================

    /**
     * The PullListener receives the pulled percentage and the release of a pull
     */
    interface PullListener {
        fun onPullRelease()
        fun onPullPercentageChanged(percentagePulled: Float)
    }


    /**
     * The RefreshListener is used in much the same way as a [android.support.v4.widget.SwipeRefreshLayout].
     */
    interface RefreshListener {
        fun onRefresh()
    }
}
