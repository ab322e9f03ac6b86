// Stands for androidx.core.view.MarginLayoutParamsCompat (its setMarginEnd), under the renamed name margin.MarginLayoutHelper.
package margin

import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat

/** MarginLayoutParamsCompat under its renamed name; hands on to the real class. */
object MarginLayoutHelper {
    @JvmStatic
    fun setMarginEnd(layoutParams: ViewGroup.MarginLayoutParams, marginEnd: Int) {
        MarginLayoutParamsCompat.setMarginEnd(layoutParams, marginEnd)
    }
}
