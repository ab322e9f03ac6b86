/*
 * Shows onboarding hints over a RecyclerView once two Boolean flags are true together: the scroll
 * state is idle and the caller has marked the content loaded. The scroll listener and
 * markContentLoaded/markContentLoading push these flags into isScrollingIdle and isContentLoaded.
 * watchRecycleViewChanges combines the flags, asks the subclass for hints, and offers each hint to
 * showHintOnViewHolder across the visible positions. Call attachToRecyclerView first;
 * detachRecyclerView removes the listener.
 */
package au.com.valrevan.onboarding.model.tooltip

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.e0
import androidx.recyclerview.widget.n
import androidx.recyclerview.widget.n1
import androidx.recyclerview.widget.i2
import androidx.recyclerview.widget.m2
import androidx.recyclerview.widget.n2
import androidx.recyclerview.widget.p2
import fu.B
import fu.T
import fu.X
import fu.V0
import fu.u0
import fu.a
import fu.h0
import iu.b
import iu.d
import app.rx.AnalyticsObserver
import java.lang.ref.WeakReference

abstract class OnBoardingHandlerImpl(val uiScheduler: fu.u_2, val ioScheduler: fu.u_2) : OnBoardingHandler {
    var refRecycleView: WeakReference<RecyclerView>? = null
    val isScrollingIdle: Gu.a_2<Boolean> = Gu.a_2.z1(true)
    val isContentLoaded: Gu.a_2<Boolean> = Gu.a_2.z1(false)
    val mCompositeSubscription = iu.b_2()

    val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Dragging or settling pushes false, which holds hints back until scrolling stops.
            isScrollingIdle.onNext(newState == RecyclerView.SCROLL_STATE_IDLE)
        }
    }

    private fun watchRecycleViewChanges(recyclerView: RecyclerView) {
        // combineLatest ANDs the newest value of each flag, so idle=true with loaded=false gives
        // false.
        val canSeeView = fu.o_2.combineLatest(isScrollingIdle.B(), isContentLoaded.B(), ku.c_2<Boolean, Boolean, Boolean> { t1, t2 -> t1 && t2 })
                .V0(ioScheduler)
                .T { it -> it } // pass only when scrolling is idle and content is loaded
                .X {
                    // getHintListToShow runs again for each passing emission, so the list reflects
                    // tooltip state at that moment.
                    getHintListToShow().h0()
                }
                .T {
                    it.isNotEmpty()
                }.u0(uiScheduler)

        canSeeView.a(object : AnalyticsObserver<List<TooltipItem>>() {
            override fun onSubscribe(d: iu.c_2) {
                // Each subscription handle goes into mCompositeSubscription, the object that
                // detachRecyclerView calls d() on.
                mCompositeSubscription.b(d)
            }

            override fun onNext(t: List<TooltipItem>) {
                super.onNext(t)
                // The range is read when hints arrive, after scrolling has stopped, and all
                // filtered hints are tried against that same range.
                val firstVisibleItem = getFirstVisiblePosition(recyclerView)
                val lastVisibleItem = getLastVisiblePosition(recyclerView)
                filterTooltips(t).forEach {
                    Xx.a_2.a.v(TAG).a("Attempt to show item %s", it.featureName)
                    attemptToShowHintBetweenItems(firstVisibleItem, it, lastVisibleItem)
                }
            }
        })
    }

    /**
     * Walks first..last inclusive, so 3..7 tries 3, 4, 5, 6 and 7. Null view holders are skipped,
     * so after detach nothing shows. Returns on the first true, so a hint lands on at most one row
     * per call.
     */
    private fun attemptToShowHintBetweenItems(firsVisibleItem: Int, item: TooltipItem, lastVisibleItem: Int) {
        for (i in firsVisibleItem..lastVisibleItem) {
            val viewHolder = refRecycleView?.get()?.e0(i)
            viewHolder ?: continue
            if (showHintOnViewHolder(item, viewHolder, i)) {
                // hint is shown, quit iteration.
                return
            }
        }
    }

    /**
     * Lets a subclass drop or reorder hints; by default every hint is kept.
     */
    open fun filterTooltips(tooltips: List<TooltipItem>): List<TooltipItem> = tooltips

    /**
     * Throws ClassCastException unless the layout manager is a LinearLayoutManager. If the first
     * query gives NO_POSITION, the second query's result is returned unchecked.
     */
    private fun getFirstVisiblePosition(recyclerView: RecyclerView): Int {
        val firsVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).i2()
        if (firsVisibleItem != RecyclerView.NO_POSITION) {
            return firsVisibleItem
        }
        return (recyclerView.layoutManager as LinearLayoutManager).m2()
    }

    /**
     * Same fallback and same LinearLayoutManager requirement as getFirstVisiblePosition.
     */
    private fun getLastVisiblePosition(recyclerView: RecyclerView): Int {
        val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).n2()
        if (lastVisibleItem != RecyclerView.NO_POSITION)
            return lastVisibleItem
        return (recyclerView.layoutManager as LinearLayoutManager).p2()
    }

    override fun markContentLoaded() {
        isContentLoaded.onNext(true)
    }

    override fun markContentLoading() {
        isContentLoaded.onNext(false)
    }

    /**
     * Return true only if the hint was displayed on this row; false lets the loop try the next
     * position.
     */
    abstract fun showHintOnViewHolder(item: TooltipItem, viewholder: RecyclerView.ViewHolder, adapterPosition: Int): Boolean

    /**
     * An empty list shows nothing.
     */
    abstract fun getHintListToShow(): fu.v_2<List<TooltipItem>>

    override fun attachToRecyclerView(recyclerView: RecyclerView) {
        refRecycleView = WeakReference(recyclerView)
        // The listener is registered before the pipeline subscribes, so scroll changes count from
        // the start.
        refRecycleView?.get()?.n(onScrollListener)
        watchRecycleViewChanges(recyclerView)
    }

    override fun detachRecyclerView() {
        refRecycleView?.get()?.n1(onScrollListener)
        refRecycleView = null
        mCompositeSubscription.d()
    }

    companion object {
        const val TAG = "OnBoardingHandlerImpl"
    }

}
