/*
 * Base chart fragment that injects its dependencies on creation and drives bar selection by
 * animating bar opacity. Subclasses fill bars, nodes and barCount. selectBar and deselectAllBars
 * then walk indices 0 until barCount over both lists together. They fade bars between 0.4 and 1.0
 * alpha in a single AnimatorSet and keep each node's isSelected flag in step with what is shown.
 */
package app.stats.chart

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.fragment.app.Fragment

import app.resources5.ResourceIds
import app.search4.DaggerSearchComponent
import app.util3.getAppComponent

import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.widget.MerchantBar

import Gu.a_2
import io.reactivex.disposables.Disposable

abstract class AbstractChartFragment : Fragment() {

	// Variables
	protected var bars: List<MerchantBar>? = null
	protected var nodes: List<Node>? = null
	protected var barCount: Int = 0
	protected var stateSubject = a_2.z1(false)
	private var disposable: Disposable? = null

	companion object {}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate, so injected members are assigned before the base
		// Fragment's own creation work runs.
		injectDependencies()
		super.onCreate(savedInstanceState)
	}

	abstract fun refreshChart()

	private fun injectDependencies() {
		// Needs an attached activity, since requireActivity throws otherwise; calling it from
		// onCreate meets this.
		DaggerSearchComponent.builder()
				.setAppDependency(getAppComponent(requireActivity()))
				.build()
				.injectChartFragment(this)
	}

	protected fun formatDateRange(fromDate: String, toDate: String): String {
		return getString(ResourceIds.trends_span, fromDate, toDate)
	}

	protected fun disposeSubscription() {
		// Disposes only a subscription that exists and is still live; a null or already disposed
		// one is left untouched.
		if (!(disposable == null || disposable?.isDisposed == true)) {
			disposable?.dispose()
		}
	}

	/**
	 * Helper method that animates all the values of the bars and removes selection
	 */
	protected fun deselectAllBars() {
		val animations = mutableListOf<Animator>()
		// barCount must not exceed the size of a non-null bars or nodes list, or get throws
		// IndexOutOfBoundsException.
		for (i in 0 until barCount) {
			val bar = bars?.get(i)
			val node = nodes?.get(i)
			// Bars
			val animation = ObjectAnimator.ofFloat(bar, "alpha", .4f, 1.0f)
			animations.add(animation)
			node?.isSelected = false
		}

		// All fades run together over 500 ms after a 100 ms delay, so every bar reaches full
		// opacity at the same time.
		val set = AnimatorSet()
		set.duration = 500
		set.interpolator = AccelerateDecelerateInterpolator()
		set.playTogether(animations)
		set.startDelay = 100
		set.start()
	}

	/**
	 * Creates the animation changing the selected bar's opacity to 0.4, without starting it
	 * @param selectedIndex index of the selected bar
	 */
	fun animateSelectedBar(selectedIndex: Int) {
		val animations = mutableListOf<Animator>()
		val animation = ObjectAnimator.ofFloat(bars?.get(selectedIndex), "alpha", 1.0f, .4f)
		animations.add(animation)
	}

	/**
	 * Helper method that animates the selected bar and sets an opacity to the rest of the bars
	 */
	protected fun selectBar(selectedIndex: Int) {
		val animations = mutableListOf<Animator>()
		for (i in 0 until barCount) {
			val bar = bars?.get(i)
			val node = nodes?.get(i)
			val selected = selectedIndex == i
			// Tapping the bar that is already selected toggles it off. For example, with
			// selectedIndex 2 and node 2 selected, nodes 0 and 1 are cleared first, then
			// deselectAllBars resets every bar and the animations built so far are dropped.
			if (selected && node != null && node!!.isSelected) {
				// Already selected, unselect
				deselectAllBars()
				return
			} else {
				// The chosen bar fades from 0.4 to 1.0 and every other bar from 1.0 to 0.4, so
				// only the chosen node ends with isSelected true.
				val animation = ObjectAnimator.ofFloat(bar, "alpha", if (selected) .4f else 1.0f,
						if (selected) 1.0f else .4f)
				animations.add(animation)
				node?.isSelected = selectedIndex == i
			}
		}

		val set = AnimatorSet()
		set.duration = 500
		set.interpolator = AccelerateDecelerateInterpolator()
		set.playTogether(animations)
		set.startDelay = 100
		set.start()
	}

	interface ChartSelectionListener {

		fun onFilterSelected(filter: String)

		fun onPositionSelected(position: Int)

		fun onEventSelected(eventItem: String)
	}
}
