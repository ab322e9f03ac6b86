// Stands for androidx.recyclerview.widget.LinearLayoutManager.getOrientation under its renamed name A2.
package androidx.recyclerview.widget

/** LinearLayoutManager.getOrientation: HORIZONTAL or VERTICAL. */
fun LinearLayoutManager.A2(): Int = orientation
