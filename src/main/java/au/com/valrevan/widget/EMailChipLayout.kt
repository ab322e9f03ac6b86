/*
 * Vertical LinearLayout that starts with no children, stores an optional delete callback, and
 * reports the top edge and width of its last child, returning 0 for both when it has none.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.get

class EMailChipLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var lastFocusedIndex = 0
    private var emailChipDeleteCallback: ((index: Int) -> Unit)? = null

    /**
     * At construction this forces vertical stacking and drops any existing children; with none
     * left, indexOfChild returns -1 for lastFocusedIndex.
     */
    init {
        setOrientation(LinearLayout.VERTICAL)
        if (childCount > 0) {
            removeAllViews()
        }
        lastFocusedIndex = indexOfChild(focusedChild)
    }

    fun setEmailChipDeleteCallback(emailChipDeleteCallback: (index: Int) -> Unit) {
        this.emailChipDeleteCallback = emailChipDeleteCallback
    }

    fun getLastViewTop(): Int {
        val lastChild = lastView
        return lastChild?.top ?: 0
    }

    val lastViewWidth: Int
        get() {
            val lastChild = lastView
            return lastChild?.width ?: 0
        }

    /**
     * Null when the layout is empty, which is why both public getters fall back to 0.
     */
    private val lastView: View?
        get() = if (childCount > 0) {
            this[childCount - 1]
        } else {
            null
        }
}
