package app.spans

import android.text.SpannableString

/**
 * Applies [items] as spans to this string; see [SpanUtils.applySpans].
 */
fun String.applySpans(items: List<LabeledSpan>): SpannableString = SpanUtils.applySpans(this, items)

/**
 * See [SpanUtils.applySpans].
 */
fun String.applySpans(vararg items: LabeledSpan): SpannableString = SpanUtils.applySpans(this, items.toList())
