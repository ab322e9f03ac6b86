/*
 * Defines the MFA title contract: implementers supply a Context, inherit its Resources and map a
 * payload T to a title; formatStyled builds titles with theme-styled arguments.
 */
package activity.label

import android.content.Context
import android.content.res.Resources
import app.resources.DrawableIdsB
import app.spans.applySpans
import app.util3.getThemeAttrData
import au.com.valrevan.utils.spannable.TextStyleSpan

interface MfaMessageProvider<in T> {

    val context: Context

    val resources: Resources
        get() = context.resources

    fun getTitle(extra: T): CharSequence

    fun String.formatStyled(context: Context,
                            mfaTitleType: MfaTitleType,
                            skipStylingOn: List<String> = emptyList(),
                            vararg formatArgs: Any?): CharSequence {
        // Each title type maps to the same attribute; the exhaustive when forces a branch for any
        // new MfaTitleType.
        val textStyleResId = when (mfaTitleType) {
            MfaTitleType.MFA_TITLE_LANDING -> DrawableIdsB.a
            MfaTitleType.MFA_TITLE_APPROVED -> DrawableIdsB.a
            MfaTitleType.MFA_TITLE_DECLINE -> DrawableIdsB.a
        }
        val textStyle = context.getThemeAttrData(textStyleResId)
        // Arguments equal to a skipStylingOn entry stay plain, yet all arguments still fill the
        // format string.
        val spannables = formatArgs
            .filterNot { skipStylingOn.contains(it) }
            .map { TextStyleSpan(context, textStyle, it.toString()) }
        return String.format(this, *formatArgs).applySpans(spannables)
    }
}
