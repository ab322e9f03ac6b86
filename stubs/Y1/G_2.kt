// Stands for androidx.core.view.NestedScrollingParentHelper.
package Y1

import android.view.View
import android.view.ViewGroup
import androidx.core.view.NestedScrollingParentHelper

/** The renamed form of NestedScrollingParentHelper: it is one, with the renamed members handing on. */
open class G_2(viewGroup: ViewGroup) : NestedScrollingParentHelper(viewGroup) {
    /** getNestedScrollAxes. */
    fun a(): Int = nestedScrollAxes

    /** onNestedScrollAccepted. */
    fun b(child: View, target: View, axes: Int) = onNestedScrollAccepted(child, target, axes)

    /** onStopNestedScroll. */
    fun d(target: View) = onStopNestedScroll(target)
}
