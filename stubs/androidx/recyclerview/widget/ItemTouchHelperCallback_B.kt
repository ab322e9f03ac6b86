// Stands for androidx.recyclerview.widget.ItemTouchHelper.Callback (onSwiped, under the renamed name B).
package androidx.recyclerview.widget

/** ItemTouchHelper.Callback.onSwiped under its renamed name. */
fun ItemTouchHelper.Callback.B(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    onSwiped(viewHolder, direction)
}
