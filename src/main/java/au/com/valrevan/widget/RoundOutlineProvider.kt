/*
 * Supplies a view's outline by passing the view, the outline to fill and the stored corner radius
 * to the given operation.
 */
package au.com.valrevan.widget

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundOutlineProvider(
    private val operation: (View, Outline, Int) -> Unit,
    private val cornerRadius: Int
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        operation(view, outline, cornerRadius)
    }
}
