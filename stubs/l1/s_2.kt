// Stands for androidx.compose.ui.text.font.FontKt.
package l1

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The renamed form of FontKt: [b] is Font(resId, weight, style, loadingStrategy) in its
 * defaults-taking form, the style and loading strategy carried as their Int values; each bit of
 * [mask] set (2 weight, 4 style, 8 loading strategy) takes that argument's default instead.
 */
object s_2 {
    fun b(resId: Int, weight: FontWeight?, style: Int, loadingStrategy: Int, mask: Int, marker: Any?): Font {
        val w = if (mask and 2 != 0 || weight == null) FontWeight.Normal else weight
        val s = if (mask and 4 != 0) FontStyle.Normal else FontStyle(style)
        val l = if (mask and 8 != 0) FontLoadingStrategy.Blocking else when (loadingStrategy) {
            FontLoadingStrategy.OptionalLocal.value -> FontLoadingStrategy.OptionalLocal
            FontLoadingStrategy.Async.value -> FontLoadingStrategy.Async
            else -> FontLoadingStrategy.Blocking
        }
        return Font(resId, w, s, l)
    }
}
