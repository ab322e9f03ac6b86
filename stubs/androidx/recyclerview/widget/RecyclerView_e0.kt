// Stands for androidx.recyclerview.widget.RecyclerView (findViewHolderForAdapterPosition, under the renamed name e0).
package androidx.recyclerview.widget

/** RecyclerView.findViewHolderForAdapterPosition under its renamed name. */
fun RecyclerView.e0(position: Int): RecyclerView.ViewHolder? = findViewHolderForAdapterPosition(position)
