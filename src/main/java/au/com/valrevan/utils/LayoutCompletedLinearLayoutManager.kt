package au.com.valrevan.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom [LinearLayoutManager] to track the completion of a layout; the recycler view is completely laid out.
 */
open class LayoutCompletedLinearLayoutManager protected constructor() : LinearLayoutManager(null) {
    /**
     * Called with true after every completed layout pass, not only the first; null skips
     * notification.
     */
    var onLayoutCallback: ((Boolean) -> Unit)? = null
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        onLayoutCallback?.invoke(true)
    }
}
