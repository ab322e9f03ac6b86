/*
 * Builds balance text for display. When a balance string is given it is used as plain text;
 * otherwise a placeholder drawable stands in for it through an ImageSpan. Both builders load and
 * size the drawable the same way, and drop the balance entirely if it can't be loaded.
 */
package app.core

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import app.res.ids2.DrawableIds
import app.res.ids2.IconIds

object BalanceSpannables {
    fun buildAvailableBalance(context: Context, availableBalance: String?): Spannable {
        if (availableBalance != null) {
            return SpannableStringBuilder(availableBalance)
        }

        // The loader may return null. setBounds matters because ImageSpan draws the drawable at
        // its bounds, which are empty until set; the size comes from one dimension, so the image
        // is square.
        val drawable = M1.a_2.e(context, IconIds.balancePlaceholder)?.apply {
            val size = context.resources.getDimensionPixelOffset(DrawableIds.balancePlaceholderSize)
            setBounds(0, 0, size, size)
        }

        return if (drawable != null) {
            val emptyString = " "
            // The span covers the single space, so the image replaces that character.
            val placeholder = SpannableStringBuilder(emptyString).apply {
                setSpan(ImageSpan(drawable), 0, emptyString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            placeholder
        } else {
            // Without a drawable there is nothing to show, so the result is empty.
            SpannableStringBuilder("")
        }
    }

    fun buildAccountBalance(context: Context, accountNumber: String, availableBalance: String?): Spannable {
        if (availableBalance != null) {
            return SpannableStringBuilder("$accountNumber | $availableBalance")
        }

        val drawable = M1.a_2.e(context, IconIds.balancePlaceholder)?.apply {
            val size = context.resources.getDimensionPixelOffset(DrawableIds.balancePlaceholderSize)
            setBounds(0, 0, size, size)
        }

        return if (drawable != null) {
            // For accountNumber "1234" the text is "1234 | [image]"; indexOf finds 7, and the span
            // runs from 7 to 14, the seven characters of the trimmed marker.
            val emptyString = " [image]"
            val fullAccountNumber = "$accountNumber |$emptyString"

            val placeholder = fullAccountNumber.indexOf("[image]")
            SpannableStringBuilder(fullAccountNumber).apply {
                setSpan(
                    ImageSpan(drawable), placeholder,
                    placeholder + emptyString.trim().length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        } else {
            // Without a drawable only the account number is kept, with no separator.
            SpannableStringBuilder(accountNumber)
        }
    }
}
