/*
 * Runnable that re-applies positions to the layout's scrollable children that are still present,
 * then reposts itself every MIN_DELAY_MS until MAX_DELAY_MS have passed since the last scroll.
 */
package au.com.valrevan.widget

class LayoutRefresher(private val layout: RecycleViewDelegateFrameLayout) : Runnable {
    override fun run() {
        val cachedHolders = layout.scrollableChildren.mapNotNull { it.get() }
        layout.updateChildrenPositions(cachedHolders, false)

        // Keep refreshing while the last scroll is recent enough
        if (System.currentTimeMillis() - layout.lastScrollTime <= RecycleViewDelegateFrameLayout.MAX_DELAY_MS) {
            layout.postDelayed(this, RecycleViewDelegateFrameLayout.MIN_DELAY_MS)
        }
    }
}
