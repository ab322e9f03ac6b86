// Stands for androidx.recyclerview.widget.RecyclerView.LayoutManager (its members getHeight, getChildAt and getItemCount under the renamed names l0, R and Y).
package androidx.recyclerview.widget

/** LayoutManager.getHeight under its renamed name: the height of the RecyclerView it lays out. */
fun RecyclerView.LayoutManager.l0(): Int = height

/** LayoutManager.getChildAt under its renamed name: the laid-out child at [index], or null. */
fun RecyclerView.LayoutManager.R(index: Int): android.view.View? = getChildAt(index)

/** LayoutManager.getItemCount under its renamed name: the number of items in the adapter. */
fun RecyclerView.LayoutManager.Y(): Int = itemCount
