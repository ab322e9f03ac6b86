package app.spans

/**
 * Used in [SpanUtils.applySpans] to identify spans.
 *
 * Spans that do not hold their text themselves, such as [LabeledImageSpan],
 * implement this interface so that spans are set for them too.
 */
interface LabeledSpan {
    /**
     * The representative word of this span.
     */
    fun getLabel(): String
}
