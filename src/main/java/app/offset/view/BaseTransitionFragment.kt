/*
 * Sets up shared-element and enter/exit transitions, window-inset padding and scroll handling on
 * views it finds by fixed IDs in a subclass's layout. onCreate installs the transitions,
 * onViewCreated adds a RecyclerView listener that may hide the keyboard, and onActivityCreated
 * binds the scroll header and applies inset padding. Each lookup goes through the fragment's root
 * view, so it returns null before the view exists or when the layout lacks that ID, and callers
 * then skip that view.
 */
package app.offset.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n
import app.codes4.ViewIds
import app.modelitem.setScrollListener
import app.modelitem.bindScrollHeader
import app.util3.KeyboardHelper
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.applyInsetsPadding
import e3.d_2
import e3.o_2
import com.google.android.material.transition.MaterialContainerTransform

abstract class BaseTransitionFragment : BaseFragment() {

    /**
     * Read only by the RecyclerView listener added in onViewCreated.
     */
    open fun shouldHideKeyboardOnScroll(): Boolean = false
    /**
     * Pads the top view on its top and right edges and the footer view on its left, top and right
     * edges; a view that is absent is skipped.
     */
    private fun updateViewVisibility() {
        findTopView()?.applyInsetsPadding(
            top = true,
            right = true
        )
        findFooterView()?.applyInsetsPadding(
            left = true,
            top = true,
            right = true
        )
    }

    /**
     * Passed as onScroll to setScrollListener; by default any reported change hides the keyboard.
     */
    open fun onScrollViewScrollChanged(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        hideKeyboard()
    }

    /**
     * With no view given, the fragment's root view is used; nothing happens while the fragment has
     * no context.
     */
    fun hideKeyboard(view: View? = null) {
        context?.also { c ->
            KeyboardHelper.hideKeyboard(c, view ?: this.view)
        }
    }

    private fun findEmptyView(): View? {
        return this.view?.findViewById(ViewIds.emptyView)
    }

    private fun findRecyclerView(): RecyclerView? {
        return this.view?.findViewById(ViewIds.recyclerView)
    }

    private fun findNestedScrollView(): NestedScrollView? {
        return this.view?.findViewById(ViewIds.nestedScrollView)
    }

    /**
     * A layout with both a RecyclerView and a bottom view gets bindScrollHeader; any other layout,
     * such as one with only a NestedScrollView, goes to setScrollListener with lookups that may be
     * null.
     */
    private fun setupScrollListener() {
        val recyclerView = findRecyclerView()
        val bottomView = findBottomView()

        if (recyclerView != null && bottomView != null) {
            bindScrollHeader(
                recyclerView = recyclerView,
                toolbarBackgroundView = bottomView
            )
        } else {
            setScrollListener(
                scrollView = findNestedScrollView(),
                toolbarBackgroundView = bottomView,
                layoutHeader = findEmptyView(),
                resources = resources,
                onScroll = ::onScrollViewScrollChanged
            )
        }
    }

    private fun findTopView(): View? {
        return this.view?.findViewById(ViewIds.topView)
    }

    private fun findBottomView(): View? {
        return this.view?.findViewById(ViewIds.bottomView)
    }

    private fun findFooterView(): View? {
        return this.view?.findViewById(ViewIds.footerView)
    }

    private fun findContainerView(): ViewGroup? {
        return this.view?.findViewById(ViewIds.containerView)
    }

    /**
     * Runs after the view exists, so the lookups here can find their views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupScrollListener()
        findContainerView()?.applyInsetsPadding(
            bottom = true
        )
        updateViewVisibility()
    }

    private val interpolator = DecelerateInterpolator()

    /**
     * Enter and reenter share the 500 / DecelerateInterpolator object, and exit and return share
     * the 300 / AccelerateInterpolator one; as companion values, they are shared by every
     * instance.
     */
    companion object {
        private val slowTransition: e3.o_2 = d_2().f0(500L).h0(DecelerateInterpolator())
        private val fastTransition: e3.o_2 = d_2().f0(300L).h0(AccelerateInterpolator())
        private val enterTransition : e3.o_2 = slowTransition
        private val returnTransition : e3.o_2 = fastTransition
        private val exitTransition : e3.o_2 = returnTransition
        private val reenterTransition : e3.o_2 = enterTransition
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = MaterialContainerTransform()
        sharedElementReturnTransition = MaterialContainerTransform()
        // The Companion qualifier tells the companion values apart from the Fragment properties of
        // the same names.
        this.enterTransition = Companion.enterTransition
        this.exitTransition = Companion.exitTransition
        this.reenterTransition = Companion.reenterTransition
        this.returnTransition = Companion.returnTransition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findRecyclerView()?.n(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A dy of zero, as on a purely horizontal scroll, leaves the keyboard open.
                if(dy != 0 && shouldHideKeyboardOnScroll()) {
                    hideKeyboard()
                }
            }
        })
    }
}
