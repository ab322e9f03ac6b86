package drag

/**
 * A list row that can be picked up and dragged to a new place: it is told when the drag starts
 * and when the row is let go, so it can look lifted while it moves.
 */
interface DraggableViewHolder {
    /** The row was picked up. */
    fun onItemSelected()

    /** The row was let go. */
    fun onItemClear()
}
