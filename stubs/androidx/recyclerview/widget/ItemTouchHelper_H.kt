// Stands for androidx.recyclerview.widget.ItemTouchHelper (startDrag under the renamed name H).
package androidx.recyclerview.widget

/** ItemTouchHelper.startDrag under its renamed name. */
fun ItemTouchHelper.H(viewHolder: RecyclerView.ViewHolder) {
    startDrag(viewHolder)
}
