/*
 * Binds a checkbox card whose title and optional description highlight the item's key words, and
 * reports taps as a choice id. toSelectedSpannable wraps each found range in a background colour
 * span. setContent applies it to both texts, shows or hides the subtitle and sets the checkbox.
 */
package au.com.valrevan.banking.ntb.view.holder

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.ntb.view.item.TextChoiceItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import app.observers.ColorResolver
import core.findAllIndices
import app.view.binding.CheckBoxCardBinding
import palette.ColorRes

class TextChoiceViewHolder private constructor(
    private val binding: CheckBoxCardBinding
) : RecyclerView.ViewHolder(binding.root) {
    interface OnChoiceSelectedListener {
        fun onChoiceSelected(id: Int)
    }

    // Highlights every occurrence of the key words in the text.
    private fun String.toSelectedSpannable(keyWords: String?): Spannable {
        val selectedText = SpannableString(this)
        // With null key words the text comes back as an unstyled spannable.
        keyWords?.let {
            // Each pair is a start and end offset. A fresh span is created per range because
            // setting one span object twice moves it rather than copying it. Example: a pair (0,
            // 7) shades characters 0 to 6.
            findAllIndices(this, keyWords).forEach { (first, second) ->
                selectedText.setSpan(
                    BackgroundColorSpan(
                        ColorResolver.resolve(
                            itemView.context, ColorRes.highlightBackground
                        )
                    ),
                    first,
                    second,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        return selectedText
    }

    fun setContent(
        item: TextChoiceItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        val content = item.item
        binding.apply {
            titleView.text = content.text.toSelectedSpannable(content.keyWords)
            // A null description hides the subtitle; otherwise the subtitle is made visible and
            // highlighted with the same key words.
            content.description?.let { description ->
                subtitleView.setVisible()
                subtitleView.text = description.toSelectedSpannable(content.keyWords)
            } ?: let { subtitleView.setGone() }
            checkBox.setChecked(content.checked)

            root.setOnClickListener {
                (itemAdapterListener.get() as? OnChoiceSelectedListener)?.onChoiceSelected(content.id)
            }
        }
    }

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) :
            this(CheckBoxCardBinding.inflate(layoutInflater, parent, false))
}
