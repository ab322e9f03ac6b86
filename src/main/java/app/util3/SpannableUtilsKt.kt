/*
 * Builds styled and clickable text. appendClickableIcon copies the receiver, optionally appends
 * extra text, and reserves a trailing space for an ImageSpan icon that a ClickableSpan covers
 * together with any extra text; setClickableIconText feeds it a tinted drawable. Clicks on a
 * ClickableSpan register only when the TextView has a movement method such as LinkMovementMethod,
 * which none of these functions set.
 */
package app.util3

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import M1.a_2

/**
 * Appends an icon to this [CharSequence] where the user can click it
 */
fun CharSequence.appendClickableIcon(
    iconDrawable: Drawable?,
    additionalText: String?,
    isUnderlineText: Boolean,
    iconAlignment: Int,
    onClick: (onClickLocation: Point) -> Unit
): SpannableString {
    // SpannableStringBuilder copies the text and spans, so the receiver is left unchanged.
    val spannableString = this as? Spannable ?: SpannableString.valueOf(this)
    return SpannableStringBuilder(spannableString).apply {
        // For example, "Terms" with "more" becomes "Terms more  " (length 12): the icon takes
        // index 11 and the click span runs from lastIndexOf("more"), 6, to 12. Without extra text,
        // "Terms  " gets both on index 6 only.
        if (additionalText != null && additionalText.isNotEmpty()) {
            // Append text
            append(" ").append(additionalText)
        }
        // Add a whitespace so we can add the image at the end and we
        // won't be modifying the text we add later
        append("  ")

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // Throws ClassCastException if clicked in a view other than a TextView; the span
                // itself goes to getSpanLocation, and the Point it returns goes to onClick.
                textView as TextView
                onClick.invoke(textView.getSpanLocation(this))
            }

            // The call to super keeps the default link styling; only the underline flag is
            // replaced afterwards.
            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = isUnderlineText
            }
        }

        // With a null drawable, the trailing spaces stay plain text yet still receive the
        // clickable span.
        if (iconDrawable != null) {
            // Add the image
            setSpan(
                ImageSpan(iconDrawable, iconAlignment),
                length - 1,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Append clickable span so user can click it
        setSpan(
            clickableSpan,
            if (additionalText != null && additionalText.isNotEmpty()) lastIndexOf(additionalText)
            else length - 1,
            length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }.let { SpannableString.valueOf(it) }
}

/**
 * Set a clickable icon at the end of this [TextView]
 */
fun TextView.setClickableIconText(
    @DrawableRes icon: Int,
    additionalText: String? = null,
    @ColorRes tintColorRes: Int = 0,
    isUnderlineText: Boolean = false,
    iconAlignment: Int = ImageSpan.ALIGN_BASELINE,
    onClick: (onClickLocationPoint: Point) -> Unit
) {
    // Uses the current text as input, so each call appends another icon.
    text = text.appendClickableIcon(
        iconDrawable = ContextUtils.getTintedDrawable(context, icon, tintColorRes),
        additionalText = additionalText,
        isUnderlineText = isUnderlineText,
        iconAlignment = iconAlignment,
        onClick = onClick
    )
}

/**
 * Returns the same builder for chaining, and empty text leaves it untouched; color is a resource
 * id passed with the context to a_2.c.
 */
fun SpannableStringBuilder.appendStyledText(
    context: Context, textToAppend: CharSequence, style: Int, @ColorRes color: Int? = null
) = apply {
    if (textToAppend.isNotEmpty()) {
        // Inside with, this is the start offset before appending: "Total: " (7) plus "$10" gives
        // spans from 7 to 10.
        with(length) {
            append(textToAppend)
            setSpan(
                TextAppearanceSpan(context, style),
                this,
                this + textToAppend.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            color?.let { nonNullColorInt ->
                setSpan(
                    ForegroundColorSpan(a_2.c(context, nonNullColorInt)),
                    this,
                    this + textToAppend.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}

// Centred icon alignment is only available from Android Q, older versions fall back to baseline
fun sdkLevelFlag(): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ImageSpan.ALIGN_CENTER
    else ImageSpan.ALIGN_BASELINE

fun createClickablePhrase(
    text: String,
    phrase: String,
    @ColorInt phraseColor: Int,
    isUnderlineText: Boolean = false,
    listener: View.OnClickListener
): SpannableString {
    return setClickablePhrase(
        SpannableString(text),
        phrase,
        phraseColor,
        isUnderlineText,
        listener
    )
}

fun setClickablePhrase(
    spannableString: SpannableString,
    phrase: String,
    @ColorInt phraseColor: Int,
    isUnderlineText: Boolean,
    listener: View.OnClickListener
): SpannableString {
    val clickablePhrase = object : ClickableSpan() {
        // Does not call super, so colour and underline come only from the parameters.
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.color = phraseColor
            textPaint.isUnderlineText = isUnderlineText
        }

        override fun onClick(view: View) {
            listener.onClick(view)
        }
    }

    // Only the first occurrence is spanned, so "terms" in "Read our terms" gets 9 to 14. A missing
    // phrase gives -1, which setSpan rejects with IndexOutOfBoundsException.
    spannableString.indexOf(phrase).also { startIdx ->
        spannableString.setSpan(
            clickablePhrase,
            startIdx,
            startIdx + phrase.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}
