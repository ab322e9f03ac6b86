/*
 * Wraps an Article as a list item and creates TravelArticleViewHolder for it. Each bind passes the
 * holder both the item and the adapter listener. The id and equality are inherited from BaseItem,
 * since this class overrides neither.
 */
package au.com.valrevan.banking.trip.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.trip.view.holder.TravelArticleViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.trip.model.Article

/**
 * Item containing a [Article]
 */
class TravelArticleItem(article: Article) : BaseItem<Article, TravelArticleViewHolder>(article) {

    override fun onBindViewHolder(holder: TravelArticleViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TravelArticleViewHolder {
        return TravelArticleViewHolder(layoutInflater, parent)
    }
}
