// Stands for androidx.compose.ui.text.font.FontFamilyKt.
package l1

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/** The renamed form of FontFamilyKt: [a] is FontFamily(vararg fonts). */
object m_2 {
    fun a(vararg fonts: Font): FontFamily = FontFamily(*fonts)
}
