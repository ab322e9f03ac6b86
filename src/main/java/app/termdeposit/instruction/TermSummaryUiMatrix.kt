/*
 * Holds what the term summary view renders: a pill, heading, paragraph, timeline marker, optional
 * cta and timeline segment. Text fields default to empty plain text. equals, hashCode and toString
 * are written out over all seven properties, so two matrices with the same content compare equal.
 */
package app.termdeposit.instruction

import androidx.annotation.StringRes
import app.util3.ContextText
import app.util3.plainText
import java.io.Serializable

class TermSummaryUiMatrix(
    val pill: MaturityPillType,
    val heading: ContextText = plainText(""),
    val showHeading: Boolean = true,
    val paragraph: ContextText = plainText(""),
    val timelineMarker: ContextText = plainText(""),
    val cta: ContextText? = null,
    val segment: TimelineSegment,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TermSummaryUiMatrix) return false
        if (pill != other.pill) return false
        if (heading != other.heading) return false
        if (showHeading != other.showHeading) return false
        if (paragraph != other.paragraph) return false
        if (timelineMarker != other.timelineMarker) return false
        if (cta != other.cta) return false
        if (segment != other.segment) return false
        return true
    }

    /**
     * Folds each property in with the 31 multiplier, in the order equals checks them; a null cta
     * adds 0.
     */
    override fun hashCode(): Int {
        var result = pill.hashCode()
        result = 31 * result + heading.hashCode()
        result = 31 * result + showHeading.hashCode()
        result = 31 * result + paragraph.hashCode()
        result = 31 * result + timelineMarker.hashCode()
        result = 31 * result + (cta?.hashCode() ?: 0)
        result = 31 * result + segment.hashCode()
        return result
    }

    override fun toString(): String =
        "TermSummaryUiMatrix(pill=$pill, heading=$heading, showHeading=$showHeading, paragraph=$paragraph, timelineMarker=$timelineMarker, cta=$cta, segment=$segment)"
}
