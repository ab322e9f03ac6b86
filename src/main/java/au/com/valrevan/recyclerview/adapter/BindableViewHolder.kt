package au.com.valrevan.recyclerview.adapter

/**
 * A view holder that holds on to work for its bound item (subscriptions, loads) and lets it go
 * when the adapter recycles it.
 */
interface BindableViewHolder {
    fun onViewRecycled()
}
