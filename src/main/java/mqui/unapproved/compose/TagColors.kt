/*
 * Holds the four colors used to draw tags, with equality, hashing and a text form written out by
 * hand over all four fields, as a data class would generate them.
 */
package mqui.unapproved.compose

import androidx.compose.ui.graphics.Color

class MqTagColors(
    val selectedTagColor: Color,
    val suggestedTagColor: Color,
    val textColor: Color,
    val iconColor: Color,
) {
    /**
     * Two instances are equal when all four colors match. The identity check returns early without
     * comparing fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MqTagColors) return false
        if (selectedTagColor != other.selectedTagColor) return false
        if (suggestedTagColor !=
            other.suggestedTagColor
        ) return false
        if (textColor != other.textColor) return false
        return iconColor == other.iconColor
    }

    /**
     * Folds the four color hashes in declaration order with multiplier 31, over the same fields
     * equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = selectedTagColor.hashCode()
        result = 31 * result + suggestedTagColor.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + iconColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "MqTagColors(" +
                "selectedTagColor=$selectedTagColor, " +
                "suggestedTagColor=$suggestedTagColor, " +
                "textColor=$textColor, " +
                "iconColor=$iconColor" +
                ")"
    }
}
