package au.com.valrevan.ui.search.model.item

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.search.view.adapter.holder.SearchResultViewHolder
import java.util.Locale

class SearchResultItem(val category: String, val subCategory: String, search: String) :
    BaseItem<String, SearchResultViewHolder>(search) {

    /**
     * Example: category "Food", subCategory "Cafe", search "caf fo" gives "Food, Cafe" with "Caf"
     * (6..9) and "Fo" (0..2) in bold.
     */
    fun format(): SpannableString {
        // In this part we would be trying to highlight all the key matches from the search query
        // Match could be in any of the following combination:
        // Category
        // Sub category
        // Category, Subcategory
        // Subcategory, Category
        // Search Query : "category, subcategory"
        val resultString = "$category, $subCategory"
        // Matching is case-insensitive on the lowercased copy, while the spans go on the original
        // text so its casing is what is shown.
        val smallResultText = resultString.lowercase(Locale.ENGLISH)
        // Prepare the spannable string from result
        val spannableString = SpannableString(resultString)

        // Only trailing empty tokens are dropped; each remaining word is matched on its own, in
        // any order.
        item.split(SPACE)
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
            .forEach { queryText ->
                val smallQueryText = queryText.lowercase(Locale.ENGLISH)
                if (smallResultText.contains(smallQueryText)) {
                    // Only the first occurrence of each word is bolded; later repeats stay plain.
                    val startIndex = smallResultText.indexOf(smallQueryText)
                    val endIndex = startIndex + smallQueryText.length
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        startIndex,
                        endIndex,
                        0
                    )
                }
            }
        return spannableString
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SearchResultViewHolder = SearchResultViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: SearchResultViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    companion object {
        private const val SPACE = " "

    }
}
