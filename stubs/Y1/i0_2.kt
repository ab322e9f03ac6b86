// Stands for androidx.core.view.ViewGroupKt.
package Y1

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/** The renamed static helpers of ViewGroupKt that the sources call, each handing on to it. */
object i0_2 {
    /** ViewGroup.children. */
    @JvmStatic
    fun b(viewGroup: ViewGroup): Sequence<View> = viewGroup.children
}
