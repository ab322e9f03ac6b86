// Stands for androidx.appcompat.widget.ListPopupWindow.
package androidx.appcompat.widget

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter

/** The renamed form of ListPopupWindow: it is one, with the renamed members handing on to it. */
open class P_2(context: Context) : ListPopupWindow(context) {
    /** show. */
    fun a() = show()

    /** setAnchorView. */
    fun D(anchor: View?) = setAnchorView(anchor)

    /** setContentWidth. */
    fun F(width: Int) = setContentWidth(width)

    /** setOnItemClickListener. */
    fun L(listener: AdapterView.OnItemClickListener?) = setOnItemClickListener(listener)

    /** setAdapter. */
    fun n(adapter: ListAdapter?) = setAdapter(adapter)
}
