// Stands for androidx.core.view.OnApplyWindowInsetsListener.
package Y1

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * The renamed form of OnApplyWindowInsetsListener: every H_2 is one, its onApplyWindowInsets
 * handing on to [a].
 */
fun interface H_2 : OnApplyWindowInsetsListener {
    /** onApplyWindowInsets. */
    fun a(view: View, insets: F0_2): F0_2

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        a(v, F0_2.of(insets))
}
