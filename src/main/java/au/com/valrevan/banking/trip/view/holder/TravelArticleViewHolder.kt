/*
 * Binds an article row: title text, a bundled image chosen from the article's image name, and a
 * tap that hands the Article to an ArticleClickListener if the adapter's listener implements one.
 */
package au.com.valrevan.banking.trip.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import trip.R
import app.util3.setVisible
import au.com.valrevan.banking.trip.view.item.TravelArticleItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.trip.model.Article

class TravelArticleViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<TravelArticleItem>(inflater, R.layout.item_travel_article, parent) {

    val txt: TextView by lazy {
        itemView.findViewById<TextView>(R.id.txt_article_title)
    }
    val img: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.img_article)
    }

    fun setContent(item: TravelArticleItem, itemAdapterListener: ItemAdapterListener) {
        txt.text = item.item.title
        try {
            // Maps the article's image name to a bundled drawable
            val resourceId = when (item.item.imageResourceName) {
                "bg_how_your_debit_card_could_save_your_life" -> R.drawable.bg_how_your_debit_card_could_save_your_life
                "bg_using_your_card_while_travelling" -> R.drawable.bg_using_your_card_while_travelling
                "bg_international_transaction_fees" -> R.drawable.bg_international_transaction_fees
                else -> 0
            }
            // Any name outside the three listed gives 0 here.
            img.setImageResource(resourceId)
            // Visibility is set on both paths because the holder can be reused after an earlier
            // bind hid the image.
            img.setVisible(true)
        } catch (e: Exception) {
            // If setting the image throws, the row keeps its title and hides the image instead of
            // failing the bind.
            img.setVisible(false)
        }

        itemView.setOnClickListener {
            (itemAdapterListener.get() as? ArticleClickListener)?.let {
                it.onArticleClicked(item.item)
            }
        }
    }

    interface ArticleClickListener {
        fun onArticleClicked(article: Article)
    }
}
