// Stands for androidx.core.view.ViewKt (allViews and ancestors).
package Y1

import android.view.View
import android.view.ViewParent
import androidx.core.view.allViews
import androidx.core.view.ancestors as realAncestors

/** The renamed form of ViewKt as the sources reach it. */
object ItemBinding {
    /** View.allViews: the view itself and every view below it. */
    fun descendants(view: View): Sequence<View> = view.allViews

    /** View.ancestors: the parents up to the root. */
    fun ancestors(view: View): Sequence<ViewParent> = view.realAncestors
}
