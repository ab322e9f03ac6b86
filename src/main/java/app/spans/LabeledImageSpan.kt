/*
 * Pairs an image span with a text label, so `SpanUtils.applySpans` can place the image over that
 * label's first match.
 */
package app.spans

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.util3.ContextUtils

/**
 * A span that contains an image and has a text representative.
 */
class LabeledImageSpan(words: String, drawable: Drawable) : ImageSpan(drawable), LabeledSpan {
    private var text: String = words

    /**
     * Tints the icon resource into a drawable; `!!` throws if `ContextUtils` returns null.
     */
    constructor(context: Context, words: String, @DrawableRes icon: Int, @ColorInt tint: Int)
            : this(words, ContextUtils.getTintedDrawable(context, icon, tint)!!)

    override fun getLabel(): String {
        return this.text
    }
}
