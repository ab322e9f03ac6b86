package app.dragdrop

/**
 * Hears a list's drag and drop, row by adapter position: whether a row may be dragged, where a
 * drag starts, each move on the way, where it ends, and a swiped-away row.
 */
interface DragAndDropListener {
    fun canDrag(position: Int): Boolean

    fun onDragStart(position: Int)

    /** Returns true when the rows were moved. */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onDragEnd(newPosition: Int)

    fun onItemSwiped(position: Int)
}
