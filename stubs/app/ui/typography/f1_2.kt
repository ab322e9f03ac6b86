// Stands for androidx.compose.ui.text.TextStyle.
package app.ui.typography

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** Compose's TextStyle under a renamed name. */
typealias f1_2 = TextStyle

/**
 * TextStyle's constructor as the sources call it, with the font size carried as TextUnit's packed
 * long (the unit in the upper 32 bits, 1 for sp and 2 for em, the value's float bits in the lower).
 */
fun f1_2(fontSize: Long, fontFamily: FontFamily?, platformStyle: PlatformTextStyle?): TextStyle =
    TextStyle(fontSize = unpackTextUnit(fontSize), fontFamily = fontFamily, platformStyle = platformStyle)

private fun unpackTextUnit(packed: Long): TextUnit {
    val value = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
    return when (packed ushr 32) {
        1L -> value.sp
        2L -> value.em
        else -> TextUnit.Unspecified
    }
}
