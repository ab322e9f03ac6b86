package swipe

/**
 * Marks a view holder whose row can be swiped away; ItemAdapter lets only such holders (or a
 * [SwipableItemHolder]) be swiped.
 */
interface SwipableViewHolder
