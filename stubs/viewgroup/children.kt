// Stands for androidx.core.view.ViewGroupKt.
package viewgroup

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children as coreChildren

/** ViewGroup.children under its renamed package; it hands on to androidx.core.view. */
val ViewGroup.children: Sequence<View>
    get() = coreChildren
