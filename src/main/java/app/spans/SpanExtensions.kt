package app.spans

import android.text.SpannableString

/**
 * This string with each of [items] spanned over the first match of its label; see
 * [SpanUtils.applySpans].
 */
fun String.applySpans(items: List<LabeledSpan>): SpannableString = SpanUtils.applySpans(this, items)
