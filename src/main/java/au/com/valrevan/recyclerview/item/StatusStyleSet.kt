/*
 * Closed set of card styles, each pairing a background drawable id with a text colour id;
 * serializable so it can travel inside items.
 */
package au.com.valrevan.recyclerview.item

import palette.ColorIds
import androidx.annotation.Keep
import app.res.ids2.IconIds
import java.io.Serializable

@Keep
sealed class StatusStyleSet(val bgDrawable: Int,
                              val txtColor: Int): Serializable {

    @Keep
    class Info : StatusStyleSet(
        IconIds.infoBackground,
        ColorIds.neutralText
    )

    @Keep
    class Success : StatusStyleSet(
        IconIds.successBackground,
        ColorIds.successText
    )

    @Keep
    class Error : StatusStyleSet(
        IconIds.errorBackground,
        ColorIds.errorText
    )

    @Keep
    class Warning : StatusStyleSet(
        IconIds.warningBackground,
        ColorIds.warningText
    )

    @Keep
    class Action : StatusStyleSet(
        IconIds.actionBackground,
        ColorIds.neutralText
    )

    /**
     * Subclasses hold no state, so comparing ids makes fresh instances of one style equal; two
     * styles would also match if both ids coincided.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatusStyleSet) return false

        if (bgDrawable != other.bgDrawable) return false
        if (txtColor != other.txtColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bgDrawable
        result = 31 * result + txtColor
        return result
    }
}
