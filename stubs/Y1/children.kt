// Stands for androidx.core.view.ViewGroupKt (the children extension).
package Y1

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children as realChildren

/** ViewGroup.children under its renamed package; hands on to the real one. */
val ViewGroup.children: Sequence<View> get() = this.realChildren
