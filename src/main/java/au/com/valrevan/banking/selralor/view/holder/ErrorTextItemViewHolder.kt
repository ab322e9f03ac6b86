/*
 * Shows an error item's text in the caption view of an inflated title-text layout used as a
 * RecyclerView row.
 */
package au.com.valrevan.banking.selralor.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.view.binding.TitleTextBinding

import au.com.valrevan.banking.selralor.view.item.ErrorTextItem

class ErrorTextItemViewHolder private constructor(
    val binding: TitleTextBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the row view itself.
     */
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup): this(
        TitleTextBinding.inflate(layoutInflater, parent, false)
    )

    fun setContent(item: ErrorTextItem) {
        val errorTextItemContent = item.item

        binding.captionText.text = errorTextItemContent.text
    }
}
