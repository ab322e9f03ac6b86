package au.com.valrevan.widget

class LayoutRefresher(private val layout: RecycleViewDelegateFrameLayout) : Runnable {
    override fun run() {
        // References whose get() returns null are dropped before the refresh.
        val cachedHolders = layout.scrollableChildren.mapNotNull { it.get() }
        RecycleViewDelegateFrameLayout.onScrollChanged(layout, cachedHolders, false)

        // Keep refreshing while the last scroll is recent enough
        if (System.currentTimeMillis() - layout.lastScrollTime <= RecycleViewDelegateFrameLayout.maxDelay) {
            // Reposts every minDelay until more than maxDelay has passed since lastScrollTime, so
            // the loop stops by itself after scrolling ends.
            layout.postDelayed(this, RecycleViewDelegateFrameLayout.minDelay)
        }
    }
}
