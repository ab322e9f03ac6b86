// Stands for androidx.room.util.StringUtil.
package R2

import androidx.room.util.appendPlaceholders

/** The renamed form of StringUtil as the sources reach it. */
object s_2 {
    /** appendPlaceholders(builder, count). */
    fun a(builder: StringBuilder, count: Int) {
        appendPlaceholders(builder, count)
    }
}
