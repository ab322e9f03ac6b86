package app.listing

/**
 * Marks a view holder that ItemSwipeCallback gives no movement flags, so its row can be neither
 * swiped nor dragged.
 */
interface NonSwipeableViewHolder
