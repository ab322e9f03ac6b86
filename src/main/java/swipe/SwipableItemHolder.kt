package swipe

/**
 * Marks a view holder, other than a [SwipableViewHolder], whose row can also be swiped away in
 * ItemAdapter.
 */
interface SwipableItemHolder
