// Stands for androidx.recyclerview.widget.RecyclerView.LayoutManager (its member getHeight under the renamed name l0).
package androidx.recyclerview.widget

/** LayoutManager.getHeight under its renamed name: the height of the RecyclerView it lays out. */
fun RecyclerView.LayoutManager.l0(): Int = height
