package app.drag

import androidx.recyclerview.widget.RecyclerView

/** Hears that a list row's drag handle was pressed, so the list's touch helper can start dragging it. */
interface DragStartListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
